/*
 * A ticket screen with two pages, each an XYTicketListFragment, shown in a ViewPager and kept in
 * step with a two-button RadioGroup. Checking a button moves the pager, and swiping to a page
 * checks its button. initViews binds the views, initEvents uses them to attach the listeners, and
 * initData fills the fragment list and sets the adapter, so initViews must run before the other
 * two.
 */
package com.lorrera.xiyouji.ui.user;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.ui.user.fragment.XYTicketListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的门票
 */

public class XYMyTicketActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    private RadioGroup mDonationGroup;
    private MyPagerAdapter mMyPagerAdapter;
    /**
     * Backs the pager adapter: the list order is the page order, and it is filled once in
     * initData.
     */
    private List<BaseFragment> mFragmentsList = new ArrayList<>();
    private TextView iv_search;
    private String live_type;
    private String support_id;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xy_my_ticket);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mDonationGroup = (RadioGroup) findViewById(R.id.donationGroup);
        iv_search = (TextView) findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {

        mDonationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // donation1 maps to page 0 and donation2 to page 1; any other id changes nothing.
                if (checkedId == R.id.donation1) {
                    mViewPager.setCurrentItem(0);
                } else if (checkedId == R.id.donation2) {
                    mViewPager.setCurrentItem(1);
                }
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the button mapping so a swipe also updates the checked button.
                if (position == 0) {
                    mDonationGroup.check(R.id.donation1);
                } else if (1 == position) {
                    mDonationGroup.check(R.id.donation2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        // Page 0 is built with 4 and page 1 with 5.
        mFragmentsList.add(XYTicketListFragment.newInstance(4));
        mFragmentsList.add(XYTicketListFragment.newInstance(5));

        mViewPager.setAdapter(mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager()));
        // The screen opens on the first page.
        mViewPager.setCurrentItem(0);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // This button (返回) closes the screen.
            case R.id.iv_search:
                finish();
                break;
            default:
                break;
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The list is created with the field, so the count is the number of fragments added in
            // initData, which is 2.
            return mFragmentsList == null ? 0 : mFragmentsList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance already in the list instead of creating one.
            return mFragmentsList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page title is empty.
            return "";
        }
    }


}
