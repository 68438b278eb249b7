/*
 * Shows a titled screen with two swipeable tabs, a feedback page and a common-questions page,
 * backed by a ViewPager and a tab strip. initViews sets the layout and wires the back button to
 * finish the activity. It then fills the title list and the fragment list in matching order and
 * builds the pager adapter, which reads both lists by position.
 */
package com.lorrera.xiyouji.ui.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.common.view.MyTabStrip;
import com.lorrera.xiyouji.ui.user.fragment.XYCommonQuestionFragment;
import com.lorrera.xiyouji.ui.user.fragment.XYUserTickFragment;

import java.util.ArrayList;
import java.util.List;

public class XYUserTickActivity extends BaseActivity implements View.OnClickListener {

    MyPagerAdapter mMyPagerAdapter;
    /**
     * Entry i of this list is the page for title i in mCateList, so the two lists must grow
     * together in the same order.
     */
    List<BaseFragment> mFragmentsList = new ArrayList<>();
    List<String> mCateList = new ArrayList<>();

    MyTabStrip mPagerSlidingTabStrip;

    ViewPager mViewPager;

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_user_tick);
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText("用户反馈");
        Button btn = (Button) findViewById(R.id.LButton);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mPagerSlidingTabStrip = (MyTabStrip) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        mCateList.add("我的意见");
        mCateList.add("常见问题");


        // The first argument is the tab index as text: 0 here and 1 for the next page.
        mFragmentsList.add(XYUserTickFragment.newInstance(String.valueOf(0), "我的意见"));
        mFragmentsList.add(XYCommonQuestionFragment.newInstance(String.valueOf(1), "常见问题"));


        mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mMyPagerAdapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mMyPagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvents() {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With no titles the tab gets a null title; otherwise position must be below
            // mCateList's size, or get throws.
            if (mCateList == null || mCateList.size() == 0) return null;
            return mCateList.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list, so every fragment needs a title at the
            // same index for getPageTitle to succeed.
            return mCateList == null ? 0 : mFragmentsList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }
    }

    @Override
    public void onClick(View view) {

    }
}
