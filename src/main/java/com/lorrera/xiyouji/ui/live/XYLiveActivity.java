/*
 * Shows live-stream categories as swipeable tabs. initViews binds the header button, tab strip and
 * ViewPager, and initData requests the category list with action 12001. When that result arrives,
 * onProcessUiResult builds one XYLiveListFragment per category, then attaches the adapter to the
 * pager and the pager to the tab strip. The adapter reads tab titles from its own reference to the
 * category list, but takes its page count and pages from the activity's mFragmentsList, so both
 * lists must be filled before the adapter is set. The left header button opens
 * XYCommonSearchActivity.
 */
package com.lorrera.xiyouji.ui.live;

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
import com.lorrera.xiyouji.logic.XYLiveProcessor;
import com.lorrera.xiyouji.ui.headline.XYCommonSearchActivity;
import com.lorrera.xiyouji.ui.live.fragment.XYLiveListFragment;
import com.lorrera.xiyouji.ui.video.model.VideoCateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 作用：直播
 */
public class XYLiveActivity extends BaseActivity implements View.OnClickListener{
    MPagerSlidingTabStrip2 mPagerSlidingTabStrip;
    ViewPager mViewPager;
    MyPagerAdapter mMyPagerAdapter;

    /**
     * Index-aligned with mCateList: entry i is the list page for category i. The adapter serves
     * pages straight from this list.
     */
    List<BaseFragment> mFragmentsList = new ArrayList<>();
    List<VideoCateInfo> mCateList = new ArrayList<>();

    //header
    TextView tvSearch;
    ImageView ivMessage;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xylive);

        ((TextView)findViewById(R.id.title)).setText("直播");

        ((Button)this.findViewById(R.id.LButton)).setText("搜索");
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // here to the drawable's minimum size.
        Drawable drawable = getResources().getDrawable(R.drawable.x_xheadline_search);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        ((Button)this.findViewById(R.id.LButton)).setCompoundDrawables(drawable, null, null, null);

        mPagerSlidingTabStrip= (MPagerSlidingTabStrip2) findViewById(R.id.tabs);
        mViewPager= (ViewPager) findViewById(R.id.viewPager);
        ((Button)this.findViewById(R.id.LButton)).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        HashMap<String,String> params = new HashMap<>();
        // Sends empty parameters. The category list arrives later in onProcessUiResult under the
        // same action id.
        processNetAction(XYLiveProcessor.getInstance(), 12001, params);
    }

    /**
     * 处理分类列表请求结果，为每个分类创建一个列表页
     *
     * @param request
     * @param response
     */
    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Dismissed for every result, success or failure, before the result code is checked.
        dismissLoadingDialog();
        if (0 == response.getResultCode()) {
            if (12001 == request.getActionId()) {
                // Unchecked cast of the server payload. A null or empty list skips page building
                // below.
                mCateList = (ArrayList<VideoCateInfo>) response.getResultData();
                // Built before the fragments are created. It works because getCount and getItem
                // read the activity's mFragmentsList at call time, not a snapshot.
                mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mCateList);
                mMyPagerAdapter.notifyDataSetChanged();
                // Cleared so that a repeated 12001 result does not append a second set of pages.
                mFragmentsList.clear();
                if (mCateList != null && mCateList.size() > 0) {
                    for(int i = 0;i<mCateList.size();i++){
                        mFragmentsList.add(XYLiveListFragment.newInstance(String.valueOf(mCateList.get(i).getCate_id()),mCateList.get(i).getCreate_time()));
                    }
                    // The adapter is attached only when at least one category exists. With an
                    // empty list the pager keeps no adapter and no tabs appear.
                    mViewPager.setAdapter(mMyPagerAdapter);
                    mPagerSlidingTabStrip.setViewPager(mViewPager);
                    mMyPagerAdapter.notifyDataSetChanged();
                }
            }
        } else {
            show(response.getResultDesc());
        }
    }

    @Override
    protected void initEvents() {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.LButton:
                startActivity(XYCommonSearchActivity.class);
                break;
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        private List<VideoCateInfo> mCateList;

        public MyPagerAdapter(FragmentManager fm, List<VideoCateInfo> mCateList) {
            super(fm);
            this.mCateList = mCateList;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            if(mCateList==null || mCateList.size() == 0){
                return null;
            }
            // Position equal to the list size falls back to the last category. For example, with 3
            // categories, position 3 returns the name at index 2.
            if (position == mCateList.size()) {
                return mCateList.get(position - 1).getCate_name();
            } else {
                return mCateList.get(position).getCate_name();
            }
        }

        @Override
        public int getCount() {
            if (mCateList == null) {
                return 0;
            }
            // The count comes from the fragment list, not from mCateList. It stays 0 until the
            // fragments are built, even when the category list is non-empty.
            return mFragmentsList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }
    }
}
