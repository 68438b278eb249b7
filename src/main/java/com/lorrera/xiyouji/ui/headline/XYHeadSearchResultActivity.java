/*
 * Shows paged search results for the term passed in the launching intent's "name" extra, fetching
 * each page through action 14015 with the term, the page number and a page size of 10. initData
 * asks for page 1, onLoadMoreRequested raises mPager and asks for the next page, and onRefresh
 * starts again from page 1. Every reply arrives in onProcessUiResult, which appends rows to data;
 * data is the same list the adapter was built on, so notifying the adapter shows them. mPager is
 * the shared state: it names the only page whose reply is still accepted.
 */
package com.lorrera.xiyouji.ui.headline;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.MyLinearLayoutManager;
import com.lorrera.xiyouji.adapter.XYMultipleItemQuickAdapter;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.logic.XYHeadLineProcessor;
import com.lorrera.xiyouji.model.XYMultipleItem;
import com.lorrera.xiyouji.utils.JumpActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYHeadSearchResultActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private EditText et_search;
    private TextView tv_search;
    private ImageView iv_back;
    private TextView iv_null;
    String mCateId;
    String mCateName;
    private String name;
    XYMultipleItemQuickAdapter multipleItemAdapter;
    private RecyclerView recyclerView;
    /**
     * Page size sent as "pagecount". mPager is 1-based and normally holds the page last requested;
     * a failed load-more steps it back one.
     */
    int mPagercount = 10;
    int mPager = 1;
    List<XYMultipleItem> data = new ArrayList<>();
    List<XYMultipleItem> tmp = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_x_head_search_result);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_null = findViewById(R.id.iv_null);
        tv_search = findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        et_search = findViewById(R.id.et_search);
        et_search.setOnClickListener(this);
        swipeRefreshLayout = findViewById(R.id.refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.recycleview);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        multipleItemAdapter = new XYMultipleItemQuickAdapter(data);
        //动画
        multipleItemAdapter.openLoadAnimation();
        recyclerView.setAdapter(multipleItemAdapter);
        multipleItemAdapter.setOnLoadMoreListener(this, recyclerView);
        // Adapter positions index straight into data, so a tap opens the detail screen with that
        // row's news type and id.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                JumpActivityUtil.goIntoHeadDetailActivityo(XYHeadSearchResultActivity.this,data.get(position).getNews_type(),data.get(position).getNews_id());
            }
        });
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // The term, the page and the page size go out as strings, because the reply's "page"
            // entry is later compared with mPager as a string.
            name = getIntent().getStringExtra("name");
            et_search.setText(name);
            HashMap hashMap = new HashMap();
            hashMap.put("search", name);
            hashMap.put("page",String.valueOf(mPager));
            hashMap.put("pagecount", String.valueOf(mPagercount));
            processNetAction(XYHeadLineProcessor.getInstance(), 14015, hashMap);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the search box opens the separate search screen rather than editing the term
            // here; tv_search and iv_back both just close this screen.
            case R.id.et_search:
                startActivity(XYCommonSearchActivity.class);
                break;
            case R.id.tv_search:
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // A reply for another page than the one last asked for (a load-more overtaken by a
        // refresh) is dropped.
        if (!String.valueOf(mPager).equals(((HashMap) request.getData()).get("page"))) {
            return;
        }
        if (response.getResultCode() == 0) {
            if (14015 == request.getActionId()) {
                // A null result means there are no more pages, and loadMoreEnd stops the footer
                // from asking again. A non-null empty list is still appended, adding nothing, and
                // loading stays open.
                if (response.getResultData() != null) {
                    tmp = (List<XYMultipleItem>) response.getResultData();
                    data.addAll(tmp);
                    multipleItemAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    multipleItemAdapter.loadMoreComplete();
                } else {
                    multipleItemAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    multipleItemAdapter.loadMoreEnd();
                }
            }
        } else {
            // On failure the counter steps back so that the next load-more asks for the same page
            // again. For example, a failed page 3 leaves mPager at 2, and the retry requests 3.
            // Page 1 is never lowered.
            show(response.getResultDesc());
            swipeRefreshLayout.setRefreshing(false);
            multipleItemAdapter.loadMoreFail();
            if (mPager > 1) {
                mPager--;
            }
        }
    }
    @Override
    public void onLoadMoreRequested() {
        // mPager is raised before sending so that the reply's "page" matches it in
        // onProcessUiResult.
        mPager++;
        HashMap hashMap = new HashMap();
        hashMap.put("search", name);
        hashMap.put("page",String.valueOf(mPager));
        hashMap.put("pagecount", String.valueOf(mPagercount));
        processNetAction(XYHeadLineProcessor.getInstance(),14015,hashMap);
    }
    private void initRefresh() {

        // Resetting mPager to 1 makes any reply for a later page that is still in flight fail the
        // page check and be dropped.
        mPager = 1;
        data.clear();
        multipleItemAdapter.removeAllFooterView();
        multipleItemAdapter.openLoadAnimation();
        HashMap hashMap = new HashMap();
        hashMap.put("search", name);
        hashMap.put("page",String.valueOf(mPager));
        hashMap.put("pagecount", String.valueOf(mPagercount));
        processNetAction(XYHeadLineProcessor.getInstance(), 14015, hashMap);
    }
    @Override
    public void onRefresh() {
        // Clearing and notifying before initRefresh empties the list on screen at once.
        // loadMoreComplete resets the footer that an earlier loadMoreEnd or loadMoreFail left
        // behind.
        data.clear();
        multipleItemAdapter.notifyDataSetChanged();
        multipleItemAdapter.loadMoreComplete();
        initRefresh();
    }
}
