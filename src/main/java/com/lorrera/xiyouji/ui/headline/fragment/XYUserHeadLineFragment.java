/*
 * Lists one user's headlines in pages of 10, taking the user id and a second string from the
 * arguments set by newInstance. initData, onRefresh (through initRefresh) and onLoadMoreRequested
 * each send action 13014 to XYUserProcessor with user_id, page and pagecount. onProcessUiResult
 * reads the page back from the request map to decide whether to clear data and how to roll back
 * after a failure. A row tap opens the headline detail, and the delete button asks for
 * confirmation before calling the news API and removing the row.
 */
package com.lorrera.xiyouji.ui.headline.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.model.EmptyDto;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.MyLinearLayoutManager;
import com.lorrera.xiyouji.adapter.XYMultipleItemQuickAdapter;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.model.XYMultipleItem;
import com.lorrera.xiyouji.utils.JumpActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYUserHeadLineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    XYMultipleItemQuickAdapter multipleItemAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the user id from extra_data1; every page request sends it as user_id.
     */
    String mCateId;
    String mCateName;
    /**
     * Page size sent as pagecount on every request.
     */
    int mPagercount = 10;
    /**
     * 1-based page of the most recent request.
     */
    int mPager = 1;
    /**
     * List passed to the adapter; row positions from click callbacks index into it.
     */
    List<XYMultipleItem> data = new ArrayList<>();

    private RecyclerView recyclerView;
    private View notLoadingView;
    private ImageView iv_empty;
    List<XYMultipleItem> tmp = new ArrayList<>();

    /**
     * The first value is stored as extra_data1 and later sent as the user id; the second goes to
     * extra_data2.
     */
    public static XYUserHeadLineFragment newInstance(String cameId, String extra_data2) {
        XYUserHeadLineFragment fragment = new XYUserHeadLineFragment();
        Bundle args = new Bundle();
        args.putString("extra_data1", cameId);
        args.putString("extra_data2", extra_data2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_person_page, null);
            recyclerView = (RecyclerView) findViewById(R.id.recycleview);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
            iv_empty = (ImageView) findViewById(R.id.iv_empty);
            swipeRefreshLayout.setOnRefreshListener(this);

            MyLinearLayoutManager manager = new MyLinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(manager);
            multipleItemAdapter = new XYMultipleItemQuickAdapter(data);
            multipleItemAdapter.openLoadAnimation();
            recyclerView.setAdapter(multipleItemAdapter);
            multipleItemAdapter.setOnLoadMoreListener(this, recyclerView);
            // Empty layout shown by the adapter when data has no rows.
            multipleItemAdapter.setEmptyView(R.layout.empty_view);
        }

    }

    @Override
    protected void initEvents() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail for the tapped row by its news type and news id.
                JumpActivityUtil.goIntoHeadDetailActivityo(getActivity(), data.get(position).getNews_type(), data.get(position).getNews_id());
            }
        });

        multipleItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_delete://删除头条
                        // Deletion runs only from onSuccess of the confirmation; onError does
                        // nothing.
                        showPopWindow("确认", "是否删除该头条,一旦删除将无法恢复?", new baseAppCallback() {
                            @Override
                            public void onSuccess() {
                                deleteNewsReqeust(data.get(position).getNews_id(), position);
                            }

                            @Override
                            public void onError(int code, String t) {

                            }
                        });
                        break;


                }
            }
        });
    }

    @Override
    protected void initData() {
        // Without arguments there is no user id, so nothing is loaded.
        if (getArguments() != null) { // 判断是否为空
            data.clear();
            mPager = 1;

            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");
            HashMap map = new HashMap();
            map.put("user_id", mCateId);
            map.put("page",  Integer.toString(mPager));
            map.put("pagecount",  Integer.toString(mPagercount));
            processNetAction(XYUserProcessor.getInstance(), 13014, map);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            if (request.getActionId() == 13014) {
                // The page comes from the request map built by this fragment, so each result is
                // matched to the page it answers. A page-1 reply clears data first, so a late
                // first page replaces the rows instead of doubling them.
                int pageCurrent = Integer.parseInt(((HashMap<String, String>) (request.getData())).get("page"));
                if (pageCurrent == 1) {
                    data.clear();
                }
                // Null result data means there are no more pages, so load-more is ended instead of
                // completed.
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
            show(response.getResultDesc());
            if (request.getActionId() == 13014) {
                swipeRefreshLayout.setRefreshing(false);
                int pageFailed = Integer.parseInt(((HashMap<String, String>) (request.getData())).get("page"));
                // A failed first page only stops the spinner. For later pages the count is rolled
                // back only if it still equals the failed page. If page 2 fails while mPager is 2,
                // mPager becomes 1 and the next load-more retries page 2; if a refresh has already
                // reset mPager to 1, it is left alone.
                if (pageFailed > 1) {
                    if (mPager == pageFailed) {
                        mPager -= 1;
                    }
                    multipleItemAdapter.loadMoreFail();
                }
            }
        }

    }

    @Override
    public void onRefresh() {
        // Clears and redraws at once so the old rows vanish before the reply arrives;
        // loadMoreComplete resets an earlier end or failure footer state.
        data.clear();
        multipleItemAdapter.notifyDataSetChanged();
        multipleItemAdapter.loadMoreComplete();
        initRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before sending; a failed reply may roll it back in onProcessUiResult.
        mPager += 1;
        HashMap map = new HashMap();
        map.put("user_id", mCateId);
        map.put("page", Integer.toString(mPager));
        map.put("pagecount", Integer.toString(mPagercount));
        processNetAction(XYUserProcessor.getInstance(), 13014, map);

    }

    /**
     * Restarts paging from page 1; the reply clears data again in onProcessUiResult because it is
     * a page-1 result.
     */
    private void initRefresh() {
        mPager = 1;
        data.clear();
        multipleItemAdapter.removeAllFooterView();
        multipleItemAdapter.openLoadAnimation();

        HashMap map = new HashMap();
        map.put("user_id", mCateId);
        map.put("page", Integer.toString(mPager));
        map.put("pagecount", Integer.toString(mPagercount));
        processNetAction(XYUserProcessor.getInstance(), 13014, map);
    }

    /**
     * Shows a loading dialog, then asks the news API to delete newsId. On success, pos (captured
     * when the button was tapped) is removed only if it still lies within data, and then the list
     * redraws. On failure the dialog closes and the message is shown.
     */
    private void deleteNewsReqeust(int newsId, final int pos) {
        showLoadingDialog(getContext(), false);
        API.NEWS_API.deleteNews(newsId).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto emptyDto) {
                dismissLoadingDialog();
                if (data.size() - 1 >= pos) {
                    data.remove(pos);
                }
                XYUserHeadLineFragment.this.multipleItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(int i, String s) {
                dismissLoadingDialog();
                show(s);
            }
        });
    }
}
