/*
 * Shows a two-tab favorites screen: a headline tab and a video tab, each backed by a fragment and
 * paged in a ViewPager that the tab strip follows. initViews fills the title list and the fragment
 * list in the same order, so index 0 is the headline fragment and index 1 the video fragment. The
 * pager adapter reads both lists by position. The top-right button toggles an edit mode that is
 * pushed to both fragments at once, and its label serves as the current state.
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
import com.lorrera.xiyouji.ui.user.fragment.XYCollectHeadFragment;
import com.lorrera.xiyouji.ui.user.fragment.XYCollectVideoFragment;

import java.util.ArrayList;
import java.util.List;

public class XYCollectionActivity extends BaseActivity {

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
    List<BaseFragment> mFragmentsList = new ArrayList<>();
    List<String> mCateList = new ArrayList<>();

    /**
     * Pages come straight from mFragmentsList, and each page's title comes from mCateList at the
     * same index.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title = null;
            // A null or empty title list yields a null title instead of indexing into it.
            if (mCateList == null || mCateList.size() == 0) {
                return title;
            }
            return mCateList.get(position);
        }

        @Override
        public int getCount() {
            // The count follows the fragment list's size, so the title list must be at least as
            // long or getPageTitle would index past its end.
            if (mCateList == null) return 0;
            return mFragmentsList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the manager hands back its restored fragment; keep the list in step.
            Object item = super.instantiateItem(container, position);
            // Replacing the entry by position keeps the casts in onClick pointing at the fragments
            // actually on screen; it assumes every page is a BaseFragment.
            mFragmentsList.set(position, (BaseFragment) item);
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_user_collection);
        ButterKnife.bind(this);
        title.setText("收藏");
        okBtn.setText("编辑");
        mCateList.clear();
        mCateList.add("头条");
        mCateList.add("视频");
        mFragmentsList.clear();
        mFragmentsList.add(XYCollectHeadFragment.newInstance());
        mFragmentsList.add(XYCollectVideoFragment.newInstance());
        mViewPager.setAdapter(mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager()));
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
                // The label text is the only edit-state flag. "编辑" means not editing, so a tap
                // switches the label to "取消" and enables edit mode in both fragments; any other
                // label turns edit mode off and restores "编辑".
                if ("编辑".equals(okBtn.getText().toString().trim())) {
                    okBtn.setText("取消");
                    ((XYCollectHeadFragment) mFragmentsList.get(0)).setEditMode(true);
                    ((XYCollectVideoFragment) mFragmentsList.get(1)).setEditMode(true);
                } else {
                    okBtn.setText("编辑");
                    ((XYCollectHeadFragment) mFragmentsList.get(0)).setEditMode(false);
                    ((XYCollectVideoFragment) mFragmentsList.get(1)).setEditMode(false);
                }
                break;
        }
    }
}
