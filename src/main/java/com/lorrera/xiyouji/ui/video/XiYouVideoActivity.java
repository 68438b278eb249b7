/*
 * Shows video categories as swipeable tabs, with one list fragment per category. initViews sets
 * the layout, title and search button and finds the tab strip and pager, and initEvents then
 * attaches the search click to the button found there. initData sends request action 11001 with no
 * parameters. On a successful response with that action id, onProcessUiResult builds the
 * fragments, sets the pager adapter and links the tab strip to the pager. The inner adapter takes
 * its page count from mFragmentsList and its tab titles from the category list.
 */
package com.lorrera.xiyouji.ui.video;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.common.view.MPagerSlidingTabStrip2;
import com.lorrera.xiyouji.logic.XYVideoProcessor;
import com.lorrera.xiyouji.ui.headline.XYCommonSearchActivity;
import com.lorrera.xiyouji.ui.video.fragment.XYVideoListFragment;
import com.lorrera.xiyouji.ui.video.model.VideoCateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 西游视频页面
 */

public class XiYouVideoActivity extends BaseActivity {


    /**
     * These are assigned in initViews; initEvents and onProcessUiResult rely on them being set.
     */
    MPagerSlidingTabStrip2 mPagerSlidingTabStrip;
    Button btnSearch;
    TextView tvSearch;
    ImageView ivMessage;
    ViewPager mViewPager;
    /**
     * Kept parallel to mCateList: the fragment at index i shows the category at index i.
     */
    List<BaseFragment> mFragmentsList = new ArrayList<BaseFragment>();
    List<VideoCateInfo> mCateList = new ArrayList<VideoCateInfo>();
    MyPagerAdapter mMyPagerAdapter;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xi_you_video);
        btnSearch = (Button) findViewById(R.id.LButton);
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText("视频");
        btnSearch.setVisibility(View.VISIBLE);
        btnSearch.setText("搜索");
        // setBounds is needed because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, draws a drawable only within bounds already set on it.
        Drawable nav_up = getResources().getDrawable(R.drawable.x_xheadline_search);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        btnSearch.setCompoundDrawables(nav_up, null, null, null);

        mPagerSlidingTabStrip = (MPagerSlidingTabStrip2) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void initEvents() {

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(XYCommonSearchActivity.class);
            }
        });

    }

    @Override
    protected void initData() {
        Map<String, String> param = new HashMap<String, String>();
        // The action id 11001 is matched again in onProcessUiResult to pick out this response.
        processNetAction(XYVideoProcessor.getInstance(), 11001, param);

    }


    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // The loading dialog is dismissed for success and failure alike.
        dismissLoadingDialog();

        // Result code 0 means success; any other code shows the server's description text.
        if (0 == response.getResultCode()) {
            if (11001 == request.getActionId()) {
                // An unchecked cast; a null result passes the null check below and skips the whole
                // build.
                mCateList = (ArrayList<VideoCateInfo>) response.getResultData();
                mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mCateList);
                mMyPagerAdapter.notifyDataSetChanged();
                // Cleared so a repeated response rebuilds the fragments rather than appending
                // duplicates.
                mFragmentsList.clear();
                if (mCateList != null && mCateList.size() > 0) {
                    for (int i = 0; i < mCateList.size(); i++) {
                        // The category id is passed as a String, with that category's create_time.
                        mFragmentsList.add(XYVideoListFragment.newInstance(String.valueOf(mCateList.get(i).getCate_id()), mCateList.get(i).getCreate_time()));
                    }
                    // The adapter is attached only once the fragments exist, so getCount and
                    // getItem see a full list.
                    mViewPager.setAdapter(mMyPagerAdapter);
                    mPagerSlidingTabStrip.setViewPager(mViewPager);
                    mMyPagerAdapter.notifyDataSetChanged();
                }
            }
        } else {
            show(response.getResultDesc());
        }

    }

    /**
     * Non-static inner class, so getCount and getItem read the outer mFragmentsList directly.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<VideoCateInfo> mCateList;

        public MyPagerAdapter(FragmentManager fm, List<VideoCateInfo> cateList) {
            super(fm);
            mCateList = cateList;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mCateList != null && mCateList.size() != 0) {
                // A position equal to the size falls back to the last category, e.g. with 3
                // categories position 3 returns the title at index 2.
                if (position == mCateList.size()) {
                    return mCateList.get(position - 1).getCate_name();
                } else {
                    return mCateList.get(position).getCate_name();
                }
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            // With a non-null list the count is the number of fragments, e.g. 4 categories yield 4
            // fragments and so 4 pages.
            if (mCateList == null) {
                return 0;
            } else {
                return mFragmentsList.size();
            }

        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in advance; FragmentPagerAdapter calls this only when it
            // has no fragment for the position yet.
            return mFragmentsList.get(position);
        }
    }

}
