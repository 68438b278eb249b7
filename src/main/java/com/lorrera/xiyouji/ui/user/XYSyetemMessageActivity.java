/*
 * Shows system messages as a paged list with pull-to-refresh and load-more. initData, onRefresh
 * and onLoadMoreRequested each send action 13010 through XYUserProcessor with a page number.
 * onProcessUiResult appends each returned page to the list that the adapter also renders. mPage is
 * the shared cursor: refresh resets it to 1, load-more raises it before sending, and a failed
 * reply steps it back.
 */
package com.lorrera.xiyouji.ui.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.XYMessageAdapter;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.model.XYMessageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYSyetemMessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private Button LButton;
    private RecyclerView recyclerView;
    private XYMessageAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so items are added or cleared here and only
     * a notify call is needed to redraw.
     */
    private List<XYMessageInfo> list=new ArrayList<>();;
    int user_id;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Page number of the most recent request; starts at 1.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private ImageView iv_empty;
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyall_message);
        iv_empty=findViewById(R.id.iv_empty);
        LButton = (Button) findViewById(R.id.LButton);
        ((TextView) findViewById(R.id.title)).setText("系统消息");
        LButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        user_id = UserInfoPreferences.getInstance().getUserId();

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new XYMessageAdapter(R.layout.item_system_message, list);
        recyclerView.setAdapter(adapter);
        // Registering with recyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(),
                13010, params);

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Any nonzero result code goes to the failure branch, whatever the action.
        if (response.getResultCode() == 0) {
            if (13010 == request.getActionId()) {
                // Only a null payload ends paging; a non-null page, even an empty one, is
                // appended, hides the empty image and keeps load-more open.
                if (response.getResultData() != null) {
                    List<XYMessageInfo> list2 = (List<XYMessageInfo>) response.getResultData();

                    list.addAll(list2);
                    adapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    // loadMoreComplete re-arms the footer so the next scroll to the bottom asks
                    // for another page.
                    adapter.loadMoreComplete();
                    iv_empty.setVisibility(View.GONE);
                } else {
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    // loadMoreEnd marks the list as finished so no further pages are asked for;
                    // the empty image appears only if nothing was loaded before, for example when
                    // the first request returns null.
                    adapter.loadMoreEnd();
                    if (list!=null&&list.size()>0){
                        iv_empty.setVisibility(View.GONE);
                    }else {
                        iv_empty.setVisibility(View.VISIBLE);
                    }



                }
            }
        } else {
            show(response.getResultDesc());
            refreshLayout.setRefreshing(false);
            // Undoes the increment from onLoadMoreRequested so a retry asks for the same page: a
            // failed page 3 leaves mPage at 2, and the next load-more sends 3 again. Page 1 is
            // never lowered.
            if (mPage > 1) {
                mPage--;
            }
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // Old items are dropped and redrawn before the request, so the list is empty while page 1
        // loads.
        list.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(),
                13010, params);

    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the params are built so the request names the next page; after page 1
        // has loaded, this sends page 2.
        this.mPage++;
        //            查询
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(),
                13010, params);
    }
}
