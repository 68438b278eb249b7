/*
 * Builds a tabbed pager of category lists. initData requests the categories with action 13024
 * (page 1, up to 999 items, null search). onProcessUiResult then creates one child fragment per
 * category, using XYXxmListFragment when the argument id is "2" and XYLyxListFragment when it is
 * "3", and binds the pager and the tab strip. Page changes record the selected category id and
 * index in cate_id and current_position. The search button passes these to XYXxmSearchActivity,
 * and onActivityResult moves the pager and tab strip to the position it returns.
 */
package com.lorrera.xiyouji.ui.lianmeng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.common.view.MPagerSlidingTabStrip2;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.ui.lianmeng.XYXxmSearchActivity;
import com.lorrera.xiyouji.ui.video.model.VideoCateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYXxmFragment extends BaseFragment {
    MPagerSlidingTabStrip2 mPagerSlidingTabStrip;
    ViewPager mViewPager;
    List<BaseFragment> mFragmentsList = new ArrayList<>();
    MyPagerAdapter mMyPagerAdapter;
    List<VideoCateInfo> mCateList = new ArrayList<>();
    String mCateId;
    String mCateName;
    ImageView ivMessage;
    TextView tvSearch;
    /**
     * cate_id and current_position track the selected tab. Both stay 0 until a page change or a
     * search result updates them.
     */
    private int cate_id=0;
    private   TextView search;
    private int current_position=0;
    public static XYXxmFragment newInstance(String cate_id, String cate_name) {
        XYXxmFragment fragment = new XYXxmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_data1", cate_id);
        bundle.putString("extra_data2", cate_name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragment_xyxxm, null);
        mPagerSlidingTabStrip = (MPagerSlidingTabStrip2) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        search = (TextView) findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent = new Intent(getActivity(),XYXxmSearchActivity.class);
                // Passes the current tab's category and index. The request code 0 used below is
                // not checked in onActivityResult.
                intent.putExtra("cate_id",cate_id);
                intent.putExtra("current_position",current_position);
                startActivityForResult(intent, 0);
            }
        });
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the category at the new index from mCateList, which holds the list from
                // the last 13024 reply.
                cate_id =mCateList.get(position).getCate_id();
                current_position=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initEvents() {


    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");
            Map<String, String> params = new HashMap<>();
            // The search key is sent with a null value. The 999 page size fetches up to 999
            // categories, all on page 1.
            params.put("search", null);
            params.put("page", String.valueOf(1));
            params.put("pagecount", String.valueOf(999));
            processNetAction(XYUserProcessor.getInstance(), 13024, params);
        }

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // The loading dialog is dismissed before the result code is checked, so it closes on both
        // success and failure.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (13024 == request.getActionId()) {

                // The reply replaces mCateList, and the new adapter is built on this list rather
                // than the field's earlier one.
                mCateList = (ArrayList<VideoCateInfo>) response.getResultData();
                mMyPagerAdapter = new XYXxmFragment.MyPagerAdapter(getChildFragmentManager(), mCateList);
                mMyPagerAdapter.notifyDataSetChanged();
                // The pages are rebuilt from scratch so a repeated reply does not duplicate them.
                mFragmentsList.clear();
                if (mCateList != null&&mCateList.size()>0) {
                    for (int i = 0; i < mCateList.size(); i++) {
                        // For any argument id other than "2" or "3" no fragment is added, so
                        // getCount returns 0 and the pager shows nothing.
                        if("2".equals(mCateId)){
                            mFragmentsList.add(XYXxmListFragment.newInstance(String.valueOf(mCateList.get(i).getCate_id()), mCateList.get(i).getCreate_time()));
                        }else if("3".equals(mCateId)){
                            mFragmentsList.add(XYLyxListFragment.newInstance(String.valueOf(mCateList.get(i).getCate_id()), mCateList.get(i).getCreate_time()));
                        }
                    }
                    // The adapter is attached only when at least one category arrived. With a null
                    // or empty list the pager gets no adapter from this reply.
                    mViewPager.setAdapter(mMyPagerAdapter);
                    mPagerSlidingTabStrip.setViewPager(mViewPager);
                    mMyPagerAdapter.notifyDataSetChanged();
                }
            }
        } else {
            show(response.getResultDesc());
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Titles come from this list, while the page count and the pages themselves come from the
         * outer mFragmentsList.
         */
        private List<VideoCateInfo> mCateList;

        public MyPagerAdapter(FragmentManager fm, List<VideoCateInfo> cateList) {
            super(fm);
            this.mCateList = cateList;
        }

        @Override
        public int getCount() {
            if (mCateList == null) {
                return 0;
            }
            // The count follows mFragmentsList, so it is 0 when neither list type was chosen, even
            // if categories exist.
            return mFragmentsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            if (mCateList == null || mCateList.size() == 0) {
                return null;
            }
            // An index one past the end reuses the last title. For example, with 3 categories
            // position 3 gets the name at index 2.
            if (position == mCateList.size()) {
                return mCateList.get(position - 1).getCate_name();
            }
            return mCateList.get(position).getCate_name();
        }


        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode 0 equals Activity.RESULT_CANCELED, so the search screen must finish with that
        // code and a non-null intent for the tab to change.
        if(resultCode==0&&data!=null){
            // A missing extra falls back to position 0, the first tab.
            current_position= data.getIntExtra("position",0);
            mViewPager.setCurrentItem(current_position);
            // These calls keep the tab strip's scroll and highlighted tab in step with the pager's
            // new page.
            mPagerSlidingTabStrip.scrollToChild(current_position, 0);
            mPagerSlidingTabStrip.setOuttabposition(current_position);
        }
    }
}
