/*
 * Shows a paged list of users followed by the logged-in user, requested as action 13004 with
 * user_id, page and a fixed pagecount of 20. initData loads page 1. Pull-to-refresh clears the
 * list and reloads page 1. Load-more raises mPage before asking for the next page. Successful
 * replies are appended to `list`, which the adapter renders directly. A failed reply rolls mPage
 * back. Tapping a row opens XYPersonInformationActivity for that row's user.
 */
package com.lorrera.xiyouji.ui.user;

import android.content.Intent;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.XYAtttentionAdapter;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.model.XYAttentionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYAttentionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    private Button LButton;
    private RecyclerView recyclerView;
    private XYAtttentionAdapter myCollectionAdapter;
    private SwipeRefreshLayout refreshLayout;
    private List<XYAttentionInfo> list=new ArrayList<>();
     /**
      * Holds the page number of the most recent request. It starts at 1 and is reset to 1 by
      * onRefresh.
      */
     private int mPage = 1;
    private int mPagecount = 5;
    int user_id;
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyattention);
        LButton = (Button) findViewById(R.id.LButton);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("关注");
        LButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read once while the views are set up, then reused by every page request.
        user_id = UserInfoPreferences.getInstance().getUserId();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myCollectionAdapter = new XYAtttentionAdapter(R.layout.item_x_attention, list);
        recyclerView.setAdapter(myCollectionAdapter);
        myCollectionAdapter.setOnLoadMoreListener(this, recyclerView);
        // Shown by the adapter while `list` is empty. Only its icon is set; desView is left as
        // inflated.
        View view = View.inflate(this, R.layout.empty_view, null);
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        TextView desView = (TextView) view.findViewById(R.id.des);
        iconView.setImageResource(R.drawable.empty_noattention);
        myCollectionAdapter.setEmptyView(view);
    }

    @Override
    protected void initEvents() {
        // The position indexes `list` directly, because the adapter renders that same list. The
        // target screen receives type 2 and the row's user_id.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(XYAttentionActivity.this, XYPersonInformationActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("user_id", list.get(position).user_id);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("user_id", String.valueOf(user_id));
        param.put("page", String.valueOf(mPage));
        param.put("pagecount", String.valueOf(20));

        processNetAction(XYUserProcessor.getInstance(), 13004, param);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // A non-null reply is appended and load-more is marked complete, which holds even for an
        // empty list. Only a null reply calls loadMoreEnd, which ends further load-more requests.
        if (response.getResultCode() == 0) {
            if (13004 == request.getActionId()) {
                if (response.getResultData() != null) {
                    List<XYAttentionInfo> tmplist = (List<XYAttentionInfo>) response.getResultData();
                    list.addAll(tmplist);
                    myCollectionAdapter.notifyDataSetChanged();
                    myCollectionAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    myCollectionAdapter.loadMoreComplete();

                } else {
                    myCollectionAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    myCollectionAdapter.loadMoreEnd();
                }

            }

        } else {
            show(response.getResultDesc());
            // Gives back the page that failed so the next load-more asks for it again. For
            // example, if page 3 fails, mPage drops to 2, and the next onLoadMoreRequested raises
            // it back to 3. The guard keeps mPage from going below 1.
            if (mPage > 1) {
                mPage--;
            }
            refreshLayout.setRefreshing(false);
            myCollectionAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // The list is cleared and the adapter notified before the request goes out, so the stale
        // rows vanish at once. The reply for page 1 then fills an empty list.
        list.clear();
        myCollectionAdapter.notifyDataSetChanged();
        myCollectionAdapter.loadMoreComplete();
        mPage = 1;
        myCollectionAdapter.removeAllFooterView();
        myCollectionAdapter.openLoadAnimation();
        Map<String, String> param = new HashMap<String, String>();
        param.put("user_id", String.valueOf(user_id));
        param.put("page", String.valueOf(mPage));
        param.put("pagecount", String.valueOf(20));

        processNetAction(XYUserProcessor.getInstance(), 13004, param);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request is built, so a reply's page always matches mPage unless the
        // request fails and onProcessUiResult rolls it back.
        mPage++;
        Map<String, String> param = new HashMap<String, String>();
        param.put("user_id", String.valueOf(user_id));

        param.put("page", String.valueOf(mPage));
        param.put("pagecount", String.valueOf(20));

        processNetAction(XYUserProcessor.getInstance(), 13004, param);
    }
}
