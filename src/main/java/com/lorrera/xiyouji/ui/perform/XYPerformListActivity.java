/*
 * Shows a horizontal strip of days and, under it, a paged list of performances for the chosen day,
 * with pull-to-refresh and load-more. initData requests the day list with action 15001. Its result
 * selects the first day, stores its date and calls onRefresh. onRefresh clears the list, resets
 * mPage to 1 and requests action 15008 with date, page and pagecount. onLoadMoreRequested asks for
 * the next page with the same date, and onProcessUiResult appends each returned page. The activity
 * edits mDayList and mPerformList directly, the same lists given to the two adapters, and then
 * calls notifyDataSetChanged.
 */
package com.lorrera.xiyouji.ui.perform;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.logic.PerformProcessor;
import com.lorrera.xiyouji.ui.perform.adapter.XYPerformListAdapter;
import com.lorrera.xiyouji.ui.perform.adapter.XYShowDayListAdapter;
import com.lorrera.xiyouji.ui.perform.model.XYPerformInfo;
import com.lorrera.xiyouji.ui.perform.model.XYShowDataInfo;
import com.lorrera.xiyouji.ui.user.ConfirmPaymentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 演出列表
 */

public class XYPerformListActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener

{

    private RecyclerView recycleview_day;
    private RecyclerView recycleview_perform;
    private XYShowDayListAdapter mdayAdapter;
    /**
     * Backing list of the day strip; the entry with is_check set is drawn as selected by
     * XYShowDayListAdapter.
     */
    private List<XYShowDataInfo> mDayList = new ArrayList<XYShowDataInfo>();
    /**
     * Holds every loaded page for the current date; onRefresh clears it and each successful 15008
     * result appends to it.
     */
    private List<XYPerformInfo> mPerformList = new ArrayList<XYPerformInfo>();
    private XYPerformListAdapter performListAdapter;

    /**
     * Date sent with every 15008 request, in yyyy-MM-dd form at start, later replaced by the date
     * field of the selected day item.
     */
    private String date;
    private TextView title;
    private SwipeRefreshLayout refresh;
    private Button LButton;
    private Button RButton;
    /**
     * 1-based page sent with the next 15008 request: onRefresh resets it to 1, load-more raises it
     * before sending, and a failed request lowers it again.
     */
    private int mPage = 1;
    /**
     * Page size sent as pagecount; it is never used to decide whether more pages exist.
     */
    private int mPageCount = 20;

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_xynew_show_list);

        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        LButton = (Button) findViewById(R.id.LButton);
        RButton = (Button) findViewById(R.id.RButton);
        RButton.setVisibility(View.VISIBLE);

        title = (TextView) findViewById(R.id.title);

        LButton.setOnClickListener(this);
        RButton.setOnClickListener(this);
        title.setText("演出/直播列表");
        refresh.setOnRefreshListener(this);
        // Today's date in the device's default time zone, used only until the day list arrives and
        // replaces it.
        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        recycleview_day = (RecyclerView) findViewById(R.id.recycleview_week);
        recycleview_perform = (RecyclerView) findViewById(R.id.recycleview_show);

        recycleview_day.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mdayAdapter = new XYShowDayListAdapter(R.layout.x_perform_week_day_list_item, mDayList);
        recycleview_day.setAdapter(mdayAdapter);

        recycleview_perform.setLayoutManager(new LinearLayoutManager(this));
        performListAdapter = new XYPerformListAdapter(R.layout.x_perfirm_list_item, mPerformList);
        recycleview_perform.setAdapter(performListAdapter);

        performListAdapter.openLoadAnimation();

    }

    @Override
    protected void initEvents() {

        // The adapter calls onLoadMoreRequested when the performance list scrolls to its end while
        // load-more is open.
        performListAdapter.setOnLoadMoreListener(this, recycleview_perform);

        recycleview_day.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Checks only the tapped day and clears every other one, so the strip shows a
                // single selection. Then it reloads the list for that day's date.
                for (int i = 0; i < mDayList.size(); i++) {
                    if (i == position) {
                        mDayList.get(i).is_check = true;
                    } else {
                        mDayList.get(i).is_check = false;
                    }
                }
                mdayAdapter.notifyDataSetChanged();
                date = mDayList.get(position).date;
                onRefresh();
            }
        });

        performListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only tv_buy is registered as a child click, through addOnClickListener in the
                // adapter's convert.
                if (view.getId() == R.id.tv_buy) {
                    XYPerformInfo performInfo = mPerformList.get(position);
                    if (performInfo != null) {
                        // Free items (price 0 or below) and bought items (order_status 2) open the
                        // detail screen directly. Any other item goes to payment with request code
                        // 10001, and the return lands in onActivityResult.
                        if (performInfo.price <= 0 || performInfo.order_status == 2) {
                            //免费或已购买直接跳转到详情
                            Intent intentOrder = new Intent(XYPerformListActivity.this, XYPerformDetailActivity.class);
                            intentOrder.putExtra("perform_id", performInfo.perform_id);
                            startActivity(intentOrder);

                        } else {
                            //未购买跳转到确认支付
                            Intent intentOrder = new Intent(XYPerformListActivity.this, ConfirmPaymentActivity.class);
                            intentOrder.putExtra("buyType", 4);
                            intentOrder.putExtra("total_fee", performInfo.price);
                            intentOrder.putExtra("target_id", performInfo.perform_id);
                            intentOrder.putExtra("isContinuePayMode", false);
                            startActivityForResult(intentOrder, 10001);
                        }
                    }
                }
            }
        });

        performListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                XYPerformInfo performInfo = mPerformList.get(position);
                if (performInfo != null) {
                    Intent intentOrder = new Intent(XYPerformListActivity.this, XYPerformDetailActivity.class);
                    intentOrder.putExtra("perform_id", performInfo.perform_id);
                    startActivity(intentOrder);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The dialog stays up until onProcessUiResult dismisses it.
        createLoadingDialog(this, false, "");
        showLoadingDialog();
        processNetAction(PerformProcessor.getInstance(),
                15001,
                null);


    }


    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Every result dismisses the loading dialog, whether it succeeded or failed and whatever
        // its action.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (15001 == request.getActionId()) {
                List<XYShowDataInfo> objectList = (List<XYShowDataInfo>) response.getResultData();
                if (objectList != null && objectList.size() > 0) {
                    // The days are appended, not replaced. Item 0 becomes selected, and its date
                    // drives the first list load through onRefresh. An empty or null day list
                    // leaves the performance list unloaded.
                    mDayList.addAll(objectList);
                    mDayList.get(0).is_check = true;
                    mdayAdapter.notifyDataSetChanged();
                    date = mDayList.get(0).date;
                    onRefresh();
                }
            } else if (15008 == request.getActionId()) {
                List<XYPerformInfo> liveList = (List<XYPerformInfo>) response.getResultData();
                // A non-empty page is appended and load-more stays open. Only an empty page calls
                // loadMoreEnd. For example, if page 1 returns 7 rows with pagecount 20, load-more
                // stays open, page 2 is still requested, and the list ends only when that comes
                // back empty.
                if (liveList != null && liveList.size() > 0) {
                    mPerformList.addAll(liveList);
                    refresh.setRefreshing(false);
                    performListAdapter.loadMoreComplete();
                    performListAdapter.notifyDataSetChanged();

                } else {
                    refresh.setRefreshing(false);
                    performListAdapter.loadMoreComplete();
                    performListAdapter.loadMoreEnd();
                    performListAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // On failure the message is shown. For list requests the spinner stops, the footer
            // shows its failed state, and mPage steps back: if page 3 fails, mPage returns to 2
            // and the next load-more sends 3 again. A failed refresh keeps mPage at 1.
            show(response.getResultDesc());
            if (15008 == request.getActionId()) {
                refresh.setRefreshing(false);
                performListAdapter.loadMoreFail();
                if (mPage > 1) {
                    mPage--;
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only LButton has an action here; it closes the screen.
        if (id == R.id.LButton) {
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Starts over for the current date. It runs from pull-to-refresh, day taps, the day list
        // result and onActivityResult. Clearing the rows and calling loadMoreComplete removes any
        // ended or failed footer state left by the previous list before page 1 is requested.
        mPerformList.clear();
        performListAdapter.notifyDataSetChanged();
        performListAdapter.loadMoreComplete();
        mPage = 1;
        performListAdapter.removeAllFooterView();
        performListAdapter.openLoadAnimation();
        // Every value goes in as a string, so page and pagecount are sent as text such as "1" and
        // "20".
        HashMap map = new HashMap<>();
        map.put("date", date);
        map.put("page", mPage + "");
        map.put("pagecount", mPageCount + "");
        processNetAction(PerformProcessor.getInstance(),
                15008,
                map
        );
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before sending; onProcessUiResult lowers it again if the request
        // fails.
        mPage++;
        HashMap map = new HashMap<>();
        map.put("date", date);
        map.put("page", mPage + "");
        map.put("pagecount", mPageCount + "");
        processNetAction(PerformProcessor.getInstance(),
                15008,
                map
        );
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes after any returned result, whatever the request or result code, so that
        // purchase state is reloaded after payment.
        onRefresh();
    }
}
