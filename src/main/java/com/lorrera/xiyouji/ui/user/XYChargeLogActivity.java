/*
 * Paged list of past recharges with pull-to-refresh and load-more. initData requests page 1 of the
 * records (action 13042) together with the total recharge amount (13041); the two responses are
 * handled separately by action id in onProcessUiResult. Each non-empty page is appended to one
 * list shared with the adapter, while mPage tracks the page last requested and is rolled back when
 * a request fails. onRefresh clears the list and starts again from page 1, and onLoadMoreRequested
 * asks for the next page.
 */
package com.lorrera.xiyouji.ui.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.ui.user.adapter.XYChargeLogAdapter;
import com.lorrera.xiyouji.ui.user.model.UserInfo;
import com.lorrera.xiyouji.ui.user.model.XYChargeLogInfo;
import com.lorrera.xiyouji.utils.PriceUtils;
import com.lorrera.xiyouji.view.WaveView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值记录
 */

public class XYChargeLogActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private List<XYChargeLogInfo> list = new ArrayList<>();
    private XYChargeLogAdapter xyChargeLogAdapter;
    /**
     * One-based page number, increased before each load-more request and decreased after a failed
     * one.
     */
    private int mPage = 1;
    /**
     * Page size, sent as pagecount with every 13042 request.
     */
    private int mPagecount = 20;
    private TextView tv_num;
    int user_id;
    private ImageView iv_empty;
    private WaveView dyview;
    private Button LButton;



    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xy_charge_log);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        dyview = (WaveView) findViewById(R.id.wave_view);
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        dyview.setOnWaveAnimationListener(new WaveView.OnWaveAnimationListener() {
            @Override
            public void OnWaveAnimation(float y) {
                lp.setMargins(0, 0, 0, (int) y + 40);
            }
        });
        LButton = (Button) findViewById(R.id.LButton);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("充值记录");

        tv_num = (TextView) findViewById(R.id.tv_num);
        // Stays empty until action 13041 returns the total; the cached user info holds none.

        LButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        user_id = UserInfoPreferences.getInstance().getUserId();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView)findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        xyChargeLogAdapter = new XYChargeLogAdapter(R.layout.item_x_charge_log, list);
        recyclerView.setAdapter(xyChargeLogAdapter);
        // Attaching to the RecyclerView makes scrolling to the end call onLoadMoreRequested.
        xyChargeLogAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    protected void initData() {
        //充值记录
        Map param = new HashMap();
        param.put("page", String.valueOf(mPage));
        param.put("pagecount", String.valueOf(mPagecount));
        // Both requests go out together, and their responses can arrive in either order.
        processNetAction(XYUserProcessor.getInstance(), 13042, param);
        //总幸运子
        processNetAction(XYUserProcessor.getInstance(), 13041, null);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);

            if (response.getResultCode() == 0) {
                if (13042 == request.getActionId()) {
                    List<XYChargeLogInfo> listinfo = (List<XYChargeLogInfo>) response.getResultData();
                    // A non-empty page is appended, and loadMoreComplete lets the next scroll to
                    // the end fetch another page. An empty page calls loadMoreEnd to stop paging,
                    // and the empty image appears only if no records were collected at all.
                    if (listinfo != null && listinfo.size() > 0) {
                        iv_empty.setVisibility(View.GONE);
                        list.addAll(listinfo);
                        xyChargeLogAdapter.notifyDataSetChanged();
                        xyChargeLogAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        xyChargeLogAdapter.loadMoreComplete();
                    } else {
                        xyChargeLogAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        xyChargeLogAdapter.loadMoreEnd();
                        if (list != null && list.size() > 0) {
                            iv_empty.setVisibility(View.GONE);
                        } else {
                            iv_empty.setVisibility(View.VISIBLE);
                        }
                    }

                } else if (13041 == request.getActionId()) {
                    UserInfo userInfo = (UserInfo) response.getResultData();
                    if (userInfo != null) {
                        // recharge_amount is parsed with Double.valueOf, which throws
                        // NumberFormatException for non-numeric text.
                        tv_num.setText(PriceUtils.getPriceString(Double.valueOf(userInfo.recharge_amount)));
                    }
                } else {
                    show(response.getResultDesc());
                }
            } else {
                refreshLayout.setRefreshing(false);
                if (13042 == request.getActionId()) {
                    // Rolls the page back so a retry asks for the same page, never going below 1.
                    // For example, load-more raises 2 to 3, the request fails, mPage returns to 2
                    // and loadMoreFail offers a retry.
                    if (mPage > 1) {
                        mPage--;
                    }
                    xyChargeLogAdapter.loadMoreFail();
                }
                show(response.getResultDesc());
            }
    }

    /**
     * 刷新列表
     */
    @Override
    public void onRefresh() {
        // The list is cleared before page 1 is requested again, so refreshed records replace the
        // old ones instead of being added to them.
        list.clear();
        xyChargeLogAdapter.notifyDataSetChanged();
        xyChargeLogAdapter.loadMoreComplete();
        mPage = 1;
        xyChargeLogAdapter.removeAllFooterView();
        xyChargeLogAdapter.openLoadAnimation();
        Map param = new HashMap();
        param.put("page", String.valueOf(mPage));
        param.put("pagecount", String.valueOf(mPagecount));
        processNetAction(XYUserProcessor.getInstance(), 13042, param);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request goes out; the failure branch in onProcessUiResult
        // undoes this.
        mPage++;
        Map param = new HashMap();
        param.put("page", String.valueOf(mPage));
        param.put("pagecount", String.valueOf(mPagecount));
        processNetAction(XYUserProcessor.getInstance(), 13042, param);
    }
}
