/*
 * Shows a two-tab pager holding the follow list and the fan list of the user whose id arrives in
 * the intent. The tab titles use the first-person form when that id equals the logged-in user's
 * id, and the third-person form otherwise. The intent's currentPosition picks which tab opens
 * first. Titles and fragments sit in two parallel lists, filled in the same order, which the inner
 * adapter reads by index.
 */
package com.lorrera.xiyouji.ui.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.common.view.MyViewpagerIndicator;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.ui.user.fragment.XYPersonAttenFragment;
import com.lorrera.xiyouji.ui.user.fragment.XYPersonFansFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注
 */
public class XYAttentinActivity extends BaseActivity {
    List<BaseFragment> mFragmentsList = new ArrayList<>();
    MyPagerAdapter mMyPagerAdapter;
    List<String> mCateList = new ArrayList<>();

    private TextView tv_back;
    private MyViewpagerIndicator tabs;
    private ViewPager pager;
    private int currentPosition = 0;
    /**
     * Stays 0 when the intent carries no "user_id" extra, and that 0 is passed on to both
     * fragments.
     */
    private int user_id = 0;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyattentin);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tabs = (MyViewpagerIndicator) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.viewpager);

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void initData() {
        if (getIntent() != null) {
            currentPosition = getIntent().getIntExtra("currentPosition", 0);
            user_id = getIntent().getIntExtra("user_id", 0);
            if (UserInfoPreferences.getInstance().getUserId() == user_id) {
                mCateList.add("我的关注");
                mCateList.add("我的粉丝");
            } else {
                mCateList.add("TA的关注");
                mCateList.add("TA的粉丝");
            }

            // Fragment order matches title order: index 0 is the follow list and index 1 the fan
            // list. Both receive the user id as a string.
            mFragmentsList.add(XYPersonAttenFragment.newInstance(String.valueOf(user_id), "关注"));
            mFragmentsList.add(XYPersonFansFragment.newInstance(String.valueOf(user_id), "粉丝"));
            pager.setAdapter(mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager()));
            // The indicator is bound after the adapter is set. The starting index is then given
            // both to the pager and to the indicator so they agree on the opening tab.
            tabs.setViewPager(pager);
            mMyPagerAdapter.notifyDataSetChanged();
            pager.setCurrentItem(currentPosition);
            tabs.scrollToChild(currentPosition, 1);
            tabs.setOuttabposition(currentPosition);
        }

    }

    @Override
    protected void initEvents() {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Titles are looked up by the same index as the fragments. After initData, both lists hold
         * two entries.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (mCateList != null && mCateList.size() != 0) {
                return mCateList.get(position);
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            // The count comes from the fragment list; the title list only guards against null.
            if (mCateList == null) {
                return 0;
            } else {
                return mFragmentsList.size();
            }

        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }
    }
}
