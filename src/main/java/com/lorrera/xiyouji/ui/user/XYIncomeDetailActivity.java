/*
 * Shows an income summary with two swipeable detail pages. A local action 15011 is sent through
 * PerformProcessor on every resume, and its XYProfitIncomeInfo result fills the total, perform and
 * video amount labels. The ViewPager holds two XYIncomeDetailFragment pages built with arguments 4
 * and 5. Two tab rows (rl_live, rl_video) switch between the pages, and their underline views
 * (view_live, view_video) mark the current one. Tab taps and swipes both set the same underline
 * visibility, so the indicator follows the page whichever way it changes.
 */
package com.lorrera.xiyouji.ui.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.jaeger.library.StatusBarUtil;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.common.view.ConsultPanel;
import com.lorrera.xiyouji.logic.PerformProcessor;
import com.lorrera.xiyouji.ui.user.fragment.XYIncomeDetailFragment;
import com.lorrera.xiyouji.ui.user.model.XYProfitIncomeInfo;
import com.lorrera.xiyouji.utils.PriceUtils;

import java.util.ArrayList;
import java.util.List;

public class XYIncomeDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_total_amount;
    private TextView tv_perform_amount;
    private TextView tv_video_amount;
    private RelativeLayout rl_live;
    private RelativeLayout rl_video;
    private View view_live;
    private View view_video;
    private ViewPager viewpager;
    private TextView iv_back;
    /**
     * Page order matters: index 0 is reached from rl_live and index 1 from rl_video, so entries
     * must be added in that order.
     */
    private List<BaseFragment> mFragmentsList = new ArrayList<>();
    private ConsultPanel panel;
    private MyPagerAdapter mMyPagerAdapter;
    private XYProfitIncomeInfo xyProfitIncomeInfo;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyincome_detail);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.e96e00),0);
        tv_total_amount=(TextView)findViewById(R.id.tv_total_amount);
        tv_perform_amount=(TextView)findViewById(R.id.tv_perform_amount);
        tv_video_amount=(TextView)findViewById(R.id.tv_video_amount);
        rl_live=(RelativeLayout)findViewById(R.id.rl_live);
        rl_video=(RelativeLayout)findViewById(R.id.rl_video);
        view_video=findViewById(R.id.view_video);
        view_live=findViewById(R.id.view_live);
        viewpager=(ViewPager)findViewById(R.id.viewpager);
        iv_back=(TextView)findViewById(R.id.iv_back);
        rl_video.setOnClickListener(this);
        rl_live.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // keep the tab indicator in sync with the swiped page
                if (position == 0) {
                    view_live.setVisibility(View.VISIBLE);
                    view_video.setVisibility(View.INVISIBLE);

                } else if (1 == position) {
                    view_live.setVisibility(View.INVISIBLE);
                    view_video.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        // The dialog is shown here only once, but every later result, including those from repeat
        // resumes, calls dismissLoadingDialog in onProcessUiResult.
        createLoadingDialog(XYIncomeDetailActivity.this, false, "数据加载中");
        showLoadingDialog();
        // Argument 4 backs the live tab at index 0 and argument 5 the video tab at index 1. The
        // adapter hands out these same instances rather than building new ones.
        mFragmentsList.add(XYIncomeDetailFragment.newInstance(4));
        mFragmentsList.add(XYIncomeDetailFragment.newInstance(5));
        mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mMyPagerAdapter);
        viewpager.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on each resume rather than once at creation, so the three amounts are reloaded
        // whenever the user comes back to this screen.
        processLocalAction(PerformProcessor.getInstance(),15011,null);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // The dialog is dismissed before the result code is checked, so it closes on failure as
        // well as on success.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (15011==request.getActionId()){
                xyProfitIncomeInfo  = (XYProfitIncomeInfo)response.getResultData();
                // A null payload leaves the labels as they were, showing either the layout text or
                // the previous load.
                if (xyProfitIncomeInfo!=null){
                    tv_perform_amount.setText(PriceUtils.getPriceString(Double.valueOf(xyProfitIncomeInfo.perform_amount)));
                    tv_total_amount.setText(PriceUtils.getPriceString(Double.valueOf(xyProfitIncomeInfo.total_amount)));
                    tv_video_amount.setText(PriceUtils.getPriceString(Double.valueOf(xyProfitIncomeInfo.vedio_amount)));
                }
            }
        } else {
            // Any failed action shows the server's description, and the amounts already on screen
            // are not cleared.
            show(response.getResultDesc());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_live:
                // The underline is set here as well as in onPageSelected, so a tap and a swipe
                // leave the same tab marked.
                view_live.setVisibility(View.VISIBLE);
                view_video.setVisibility(View.INVISIBLE);
                viewpager.setCurrentItem(0);
                break;
            case R.id.rl_video:
                view_live.setVisibility(View.INVISIBLE);
                view_video.setVisibility(View.VISIBLE);
                viewpager.setCurrentItem(1);
                break;
            case R.id.iv_back:
                finish();
                break;
        }

    }

    /**
     * Fragments are served straight from mFragmentsList, so the page count and order follow that
     * list.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // mFragmentsList is assigned at declaration and never reassigned in this class. An
            // empty list yields zero pages.
            if (mFragmentsList == null) {
                return 0;
            }
            return mFragmentsList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The tabs are the layout's own rows, so the adapter supplies no title.
            return "";
        }
    }
}
