/*
 * Shows browsing history as two swipeable tabs, headlines and video, and the header button
 * switches both tab pages in or out of edit mode together. initViews fills two parallel lists,
 * page titles and fragments, in the same order, and hands them to a FragmentPagerAdapter that
 * reads both by position. onClick later casts list entries 0 and 1 to their concrete fragment
 * types. This only reaches the pages on screen because instantiateItem keeps the fragment list
 * pointing at the instances the FragmentManager actually shows.
 */
package com.lorrera.xiyouji.ui.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.common.view.MyTabStrip2;
import com.lorrera.xiyouji.ui.user.fragment.XYBrowseHeadFragment;
import com.lorrera.xiyouji.ui.user.fragment.XYBrowseVideoFragment;

import java.util.ArrayList;
import java.util.List;

public class XYBrowseActivity extends BaseActivity {

    @BindView(R.id.LButton)
    Button LButton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.okBtn)
    TextView okBtn;
    @BindView(R.id.tabs)
    MyTabStrip2 mPagerSlidingTabStrip;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    MyPagerAdapter mMyPagerAdapter;

    /**
     * Index 0 must hold the headline fragment and index 1 the video fragment, because onClick
     * casts by position.
     */
    List<BaseFragment> mFragmentsList = new ArrayList<>();
    /**
     * Holds the tab titles, kept the same length and order as mFragmentsList; getPageTitle indexes
     * it with the pager position.
     */
    List<String> mCateList = new ArrayList<>();

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_user_collection);
        ButterKnife.bind(this);
        title.setText("浏览历史");
        okBtn.setText("编辑");
        // Both lists are cleared before being filled, so running initViews again rebuilds two
        // entries instead of adding a duplicate pair.
        mCateList.clear();
        mCateList.add("头条");
        mCateList.add("视频");
        mFragmentsList.clear();
        mFragmentsList.add(XYBrowseHeadFragment.newInstance());
        mFragmentsList.add(XYBrowseVideoFragment.newInstance());
        mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mMyPagerAdapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mMyPagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initEvents() {

    }

    @OnClick({R.id.LButton, R.id.okBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.LButton:
                finish();
                break;
            case R.id.okBtn:
                // The button's own label holds the mode: "编辑" means not editing, so a click flips
                // the label to "取消" and enables edit mode on both pages; any other label turns it
                // off again.
                if ("编辑".equals(okBtn.getText().toString().trim())) {
                    okBtn.setText("取消");
                    ((XYBrowseHeadFragment) mFragmentsList.get(0)).setEditMode(true);
                    ((XYBrowseVideoFragment) mFragmentsList.get(1)).setEditMode(true);
                } else {
                    okBtn.setText("编辑");
                    ((XYBrowseHeadFragment) mFragmentsList.get(0)).setEditMode(false);
                    ((XYBrowseVideoFragment) mFragmentsList.get(1)).setEditMode(false);
                }
                break;
        }
    }


    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns null only when there are no titles; otherwise position must be below the
            // title count.
            if (mCateList == null || mCateList.size() == 0) {
                return null;
            } else {
                return mCateList.get(position);
            }
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list, so it only matches the tab titles while
            // both lists stay the same size.
            if (mCateList == null) {
                return 0;
            } else {
                return mFragmentsList.size();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the manager hands back its restored fragment; keep the list in step.
            Object item = super.instantiateItem(container, position);
            mFragmentsList.set(position, (BaseFragment) item);
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; FragmentPagerAdapter only asks for it when no
            // fragment for that position is already attached.
            return mFragmentsList.get(position);
        }
    }

}
