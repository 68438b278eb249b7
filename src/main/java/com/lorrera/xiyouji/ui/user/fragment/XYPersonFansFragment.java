/*
 * Shows a paged, pull-to-refresh list of one user's fans and lets the viewer follow any of them
 * from a row. The user id comes from the fragment arguments, and each page is requested as network
 * action 13030 with 20 entries per page. Results are appended to a list shared with the adapter. A
 * follow tap sends action 13016. Its reply is matched back to the row by the position and id
 * carried in the request. All responses arrive in onProcessUiResult, which branches on the action
 * id and the result code.
 */
package com.lorrera.xiyouji.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.ui.user.XYPersonInformationActivity;
import com.lorrera.xiyouji.ui.user.adapter.XYPersonAttListAdapter;
import com.lorrera.xiyouji.ui.user.model.XYPersonAttentionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYPersonFansFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private XYPersonAttListAdapter adapter;
    /**
     * Backing list handed to the adapter by reference, so every change here must be followed by a
     * notify call for the rows to update.
     */
    private List<XYPersonAttentionInfo> list = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    /**
     * One-based page counter: onRefresh resets it to 1, onLoadMoreRequested raises it before
     * sending, and a failed later page lowers it again.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private int order_status = -1;
    private int mCannalPosition = -1;
    String mCateId;
    String mCateName;
    private ImageView iv_empty;

    /**
     * The first value is read back in initData as the user id whose fans are listed; the second is
     * only stored.
     */
    public static XYPersonFansFragment newInstance(String cid, String cateName) {

        XYPersonFansFragment m = new XYPersonFansFragment();
        Bundle b = new Bundle();
        b.putString("extra_data1", cid);
        b.putString("extra_data2", cateName);
        m.setArguments(b);
        return m;
    }

    @Override
    protected void initViews() {

        mView = View.inflate(getActivity(), R.layout.fragment_myorder1, null);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new XYPersonAttListAdapter(R.layout.x_item_person_fans, list);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEmptyView(R.layout.empty_view);

    }

    @Override
    protected void initEvents() {
        // A follow tap sends the row's user id and its position, so the reply can update that row
        // without searching the list.
        adapter.setAtttentionListener(new XYPersonAttListAdapter.OnAttentionListener() {
            @Override
            public void onAttention(View view, int position) {
                HashMap<String, String> params = new HashMap<>();
                XYPersonAttentionInfo item = list.get(position);
                int followUserId = item.getUser_id();
                params.put("parent_id", Integer.toString(followUserId));
                params.put("position", Integer.toString(position));
                processNetAction(XYUserProcessor.getInstance(), 13016, params);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(getActivity(), XYPersonInformationActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("user_id",list.get(i).user_id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

        // Without arguments no user id is known, so no first page is requested and the list stays
        // empty.
        if (getArguments() != null) {
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", String.valueOf(mCateId));
            params.put("page", String.valueOf(mPage));
            params.put("pagecount", String.valueOf(20));
            processNetAction(XYUserProcessor.getInstance(), 13030, params);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            if (13030 == request.getActionId()) {
                // Only a null result ends paging; a non-null but empty list takes the else branch
                // and leaves load-more open.
                if (response.getResultData() == null) {
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd();
                } else {
                    List<XYPersonAttentionInfo> tmpList = (List<XYPersonAttentionInfo>) response.getResultData();
                    list.addAll(tmpList);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();
                }

            } else if (13016 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // The reply carries the new attention id, while the row is found from the
                    // parameters of the original request.
                    int attention_id = (int) response.getResultData();
                    String position = (String) ((HashMap) request.getData()).get("position");
                    String parentId = (String) ((HashMap) request.getData()).get("parent_id");
                    int index = Integer.valueOf(position);
                    // Guards against the list changing while the request was in flight. After a
                    // refresh the old position may be past the end or hold another user, so the
                    // update is applied only if the index still fits and the user id matches.
                    if (index < list.size() && Integer.toString(list.get(index).getUser_id()).equals(parentId)) {
                        XYPersonAttentionInfo item = list.get(index);
                        item.attention_id = attention_id;
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        } else {
            if (13030 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                // Lowers the counter after a failed later page so the next load-more retries it;
                // for example, if page 3 fails, mPage drops to 2 and the next request asks for 3
                // again. A failed first page leaves mPage at 1 and does not mark load-more as
                // failed.
                if (mPage > 1) {
                    mPage--;
                    adapter.loadMoreFail();
                }
            }
            show(response.getResultDesc());
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Clears rows and resets the load-more state and footers before asking for page 1, so the
        // reply is appended to an empty list.
        list.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(mCateId));
        params.put("page", String.valueOf(mPage));
        params.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13030, params);

    }

    @Override
    public void onLoadMoreRequested() {
        // Raises the page before sending; a failure in onProcessUiResult undoes this.
        mPage++;
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(mCateId));
        params.put("page", String.valueOf(mPage));
        params.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13030, params);
    }
}
