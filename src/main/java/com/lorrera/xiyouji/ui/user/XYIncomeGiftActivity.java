/*
 * Lists gift income records page by page, with pull-to-refresh and load-more. Each request is
 * network action 15017 with a 1-based page number and a page size of 20. Results are appended to
 * mdata, which XYIncomeGiftAdapter reads directly. mPage tracks the page last asked for, and
 * lastMonthString holds the date of the last record seen, so date headers are not repeated across
 * page boundaries. Refresh resets both before asking for page 1 again.
 */
package com.lorrera.xiyouji.ui.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.FullyLinearLayoutManager;
import com.lorrera.xiyouji.adapter.XYIncomeGiftAdapter;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.logic.PerformProcessor;
import com.lorrera.xiyouji.model.XYIncomeGiftInfo;
import com.lorrera.xiyouji.utils.PriceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYIncomeGiftActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout refresh;
    private TextView back;
    private RecyclerView recycleview;

    private XYIncomeGiftAdapter adapter;
    /**
     * Holds the page last requested. It starts at 1, is raised before each load-more and is
     * lowered again when that load fails.
     */
    private int mPage = 1;
    private int mPagecount = 20;
    private List<XYIncomeGiftInfo> mdata = new ArrayList<>();
    /**
     * Date of the last record already flagged, kept across pages. While it is empty, the next
     * record always starts a new header.
     */
    private String lastMonthString = "";

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyincome_gift);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.f23c3d),0);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);

        // The stored total is written only when it is not the string "0", so a zero total leaves
        // the layout's default text in place.
        if (!"0".equals(UserInfoPreferences.getInstance().getUserInfo().gifts_amount)) {
            ((TextView) findViewById(R.id.num)).setText(PriceUtils.getPriceString(UserInfoPreferences.getInstance().getUserInfo().gifts_amount));
        }
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new FullyLinearLayoutManager(XYIncomeGiftActivity.this));
        // The adapter holds mdata itself, which is why later code changes that list in place and
        // calls notifyDataSetChanged instead of passing in new lists.
        adapter = new XYIncomeGiftAdapter(R.layout.x_item_income_gift, mdata);
        recycleview.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recycleview);
        back = (TextView) findViewById(R.id.iv_back);
        back.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        // The first page is requested here, because initData has nothing to do for this screen.
        createLoadingDialog(this, false, "");
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("pagecount", String.valueOf(mPagecount));
        processNetAction(PerformProcessor.getInstance(), 15017, params);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (15017 == request.getActionId()) {
                List<XYIncomeGiftInfo> data = (List<XYIncomeGiftInfo>) response.getResultData();
                if (data != null && data.size() > 0) {
                    // flag the first entry of each date so the adapter shows a header for it
                    for (int i = 0; i < data.size(); i++) {
                        // lastMonthString survives between pages, so a page that starts on the
                        // date the previous page ended on gets no new header. For example, if page
                        // 1 ends on A and page 2 holds A, A, B, only B is flagged.
                        if (!lastMonthString.equals(data.get(i).day_date)) {
                            data.get(i).isShowMonth = true;
                            lastMonthString = data.get(i).day_date;
                        }
                    }
                    mdata.addAll(data);
                    refresh.setRefreshing(false);
                    adapter.loadMoreComplete();
                    adapter.notifyDataSetChanged();
                } else {
                    refresh.setRefreshing(false);
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (15017 == request.getActionId()) {
            // This undoes the increment from onLoadMoreRequested so that a retry asks for the same
            // page. If page 3 fails, mPage returns to 2 and the next load-more requests 3 again.
            // Page 1 is never lowered.
            if (mPage > 1) {
                mPage -= 1;
            }
            refresh.setRefreshing(false);
            adapter.loadMoreFail();
            show(response.getResultDesc());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the list and resetting lastMonthString and mPage together restarts header
        // flagging and paging from scratch. If lastMonthString kept its old value, the first
        // record of the new list could miss its header.
        mdata.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        lastMonthString = "";
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("pagecount", String.valueOf(mPagecount));
        processNetAction(PerformProcessor.getInstance(), 15017, params);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request, and onProcessUiResult reverts it if the
        // request fails.
        mPage += 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("pagecount", String.valueOf(mPagecount));
        processNetAction(PerformProcessor.getInstance(), 15017, params);
    }
}
