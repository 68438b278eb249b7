/*
 * Shows the user's paged history of browsed headline news in a pull-to-refresh list, and lets the
 * user open an entry, select entries for batch deletion, or clear them all. browseListRequested
 * fetches a page and appends it to the shared data list that the adapter renders; refresh resets
 * the page to 1, and load-more advances it. Edit mode, switched from outside through setEditMode,
 * turns item taps into selection toggles stored in each item's isSelected flag. refreshSelectCount
 * counts those flags and delBrowseBatchRequest collects them. Network callbacks check unbinder so
 * they skip view work once the view has been destroyed.
 */
package com.lorrera.xiyouji.ui.user.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.raltero.framework.http.CallBack;
import cn.raltero.framework.model.EmptyDto;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.MyLinearLayoutManager;
import com.lorrera.xiyouji.adapter.XYMultipleItemQuickAdapter;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.model.XYMultipleItem;
import com.lorrera.xiyouji.utils.JumpActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//头条浏览
public class XYBrowseHeadFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete;
    /**
     * Page size sent with each list request. mPager is the 1-based page number: it is raised
     * before a load-more and lowered again if that load fails.
     */
    int mPagercount = 10;
    int mPager = 1;
    Unbinder unbinder;
    XYMultipleItemQuickAdapter multipleItemAdapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
     * must be notified after each change.
     */
    List<XYMultipleItem> data = new ArrayList<>();
    /**
     * When true, taps select items instead of opening them, and newly loaded items start
     * unselected (0).
     */
    private boolean mEditMode = false;

    public static XYBrowseHeadFragment newInstance() {
        XYBrowseHeadFragment fragment = new XYBrowseHeadFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // The view is inflated and bound only once; later calls keep the existing mView and its
        // bindings.
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_edit, null);
            unbinder = ButterKnife.bind(this, mView);

            swipeRefreshLayout.setOnRefreshListener(this);
            MyLinearLayoutManager manager = new MyLinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(manager);

            multipleItemAdapter = new XYMultipleItemQuickAdapter(data);
            multipleItemAdapter.openLoadAnimation();

            recyclerView.setAdapter(multipleItemAdapter);
            // Passing recyclerView lets the adapter call onLoadMoreRequested as the list scrolls
            // to its end.
            multipleItemAdapter.setOnLoadMoreListener(this, recyclerView);
            View view = View.inflate(getActivity(), R.layout.empty_view, null);
            ImageView emptyIcon = view.findViewById(R.id.icon);
            TextView emptyDes = view.findViewById(R.id.des);
            emptyIcon.setImageResource(R.drawable.empty_defoule);
            emptyDes.setText("暂无浏览记录");
            // The empty view appears whenever data holds no items, for example before the first
            // page arrives or right after a clear.
            multipleItemAdapter.setEmptyView(view);
        }
    }

    @Override
    protected void initEvents() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode a tap flips isSelected between 1 and 0. Any other value, such as
                // the -1 set outside edit mode, becomes 1.
                if (mEditMode){
                    if (data.get(position).getIsSelected() == 1){
                        data.get(position).setIsSelected(0);
                    } else {
                        data.get(position).setIsSelected(1);
                    }
                    multipleItemAdapter.notifyItemChanged(position);
                    refreshSelectCount();
                } else {
                    // Outside edit mode the tap opens the detail screen for the item's news type
                    // and id.
                    JumpActivityUtil.goIntoHeadDetailActivityo(getActivity(), data.get(position).getNews_type(), data.get(position).getNews_id());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // 这里加载数据
        mPager = 1;
        browseListRequested();
    }

    /**
     * The binding class wires both views to this method through a click listener that ignores
     * rapid repeat taps.
     */
    @OnClick({R.id.tv_clear, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                clearBrowseRequest();
                break;
            case R.id.tv_delete:
                delBrowseBatchRequest();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting unbinder to null here is what lets pending network callbacks tell that the view
        // is gone and skip updating it.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Counts items whose isSelected is 1 and shows the total on the delete button. For example, 3
     * selected gives "删除(3)" in the highlight colour, while 0 gives plain "删除" in grey.
     */
    protected void refreshSelectCount() {
        int selectNum = 0;
        for (XYMultipleItem item : data) {
            if (item.getIsSelected() == 1) {
                selectNum += 1;
            }
        }
        if (selectNum > 0) {
            tvDelete.setText("删除(" + selectNum + ")");
            tvDelete.setTextColor(getContext().getResources().getColor(R.color.e03a3b));
        } else {
            tvDelete.setText("删除");
            tvDelete.setTextColor(getContext().getResources().getColor(R.color.b99));
        }
    }

    /**
     * Entering edit mode shows the delete bar and resets every loaded item to 0. Leaving it hides
     * the bar and sets every item to -1, the value used outside edit mode. Both branches touch
     * bound views and the adapter, so initViews must have run first.
     */
    public void setEditMode(boolean isEdit) {
        mEditMode = isEdit;
        if (isEdit) {
            rlDelete.setVisibility(View.VISIBLE);
            tvDelete.setText("删除");
            tvDelete.setTextColor(getContext().getResources().getColor(R.color.b99));
            for (XYMultipleItem item : data) {
                item.setIsSelected(0);
            }
            multipleItemAdapter.notifyDataSetChanged();
        } else {
            rlDelete.setVisibility(View.GONE);
            for (XYMultipleItem item : data) {
                item.setIsSelected(-1);
            }
            multipleItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        data.clear();
        multipleItemAdapter.notifyDataSetChanged();
        multipleItemAdapter.loadMoreComplete();
        initRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request so the request asks for the next page; fail()
        // steps it back.
        mPager++;
        browseListRequested();
    }

    private void initRefresh() {
        mPager = 1;
        data.clear();
        multipleItemAdapter.removeAllFooterView();
        multipleItemAdapter.openLoadAnimation();
        browseListRequested();
    }

    public void browseListRequested() {
        API.USER_API.getBrowseNewsList(mPager, mPagercount, 1).enqueue(new CallBack<ArrayList<XYMultipleItem>>() {
            @Override
            public void success(ArrayList<XYMultipleItem> object) {
                // Drops the response if the view has been destroyed, because the bound views are
                // null by then.
                if (unbinder == null) {
                    return;
                }
                // A non-empty page is appended. An empty page calls loadMoreEnd, so the adapter
                // stops asking for more pages.
                if (object.size() > 0) {
                    // New items arriving during edit mode are set to 0, so they can be toggled and
                    // counted like the items already shown.
                    if (mEditMode) {
                        for (XYMultipleItem item : object) {
                            item.setIsSelected(0);
                        }
                    }
                    data.addAll(object);
                    multipleItemAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    multipleItemAdapter.loadMoreComplete();
                } else {
                    multipleItemAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    multipleItemAdapter.loadMoreEnd();
                }
            }

            @Override
            public void fail(int errorCode, String msg) {
                show(msg);
                if (unbinder != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                multipleItemAdapter.loadMoreFail();
                // Undoes the increment from onLoadMoreRequested so a retry asks for the same page;
                // page 1 is never lowered.
                if (mPager > 1) {
                    mPager--;
                }
            }
        });
    }

    private void delBrowseBatchRequest() {
        // Keys are indexed form fields numbered only over selected items. For example, selecting
        // the items at positions 2 and 5 yields browse_ids[0] and browse_ids[1].
        final Map<String, Object> params = new HashMap<>(16);
        int index = 0;
        for (XYMultipleItem item : data) {
            if (item.getIsSelected() == 1) {
                params.put("browse_ids[" + index + "]", item.getBrowse_id());
                index += 1;
            }
        }

        // With nothing selected there is nothing to send, so the user is told and no confirmation
        // opens.
        if (params.size() == 0) {
            show("当前没有选择记录");
            return;
        }

        // The delete request runs only after the user confirms in the popup; the error callback
        // does nothing.
        showPopWindow("确定", "确定删除浏览记录?", new baseAppCallback() {
            @Override
            public void onSuccess() {
                showLoadingDialog(getContext(), false);
                API.USER_API.delBrowseBatch(1, params).enqueue(new CallBack<EmptyDto>() {
                    @Override
                    public void success(EmptyDto object) {
                        dismissLoadingDialog();
                        show("删除成功");
                        // onRefresh empties data before reloading, so refreshSelectCount then
                        // counts zero and resets the delete label.
                        onRefresh();
                        refreshSelectCount();
                    }

                    @Override
                    public void fail(int errorCode, String msg) {
                        dismissLoadingDialog();
                        show(msg);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errMsg) {

            }
        });
    }

    private void clearBrowseRequest() {
        // Only the loaded items are checked; an empty list means no confirmation and no request.
        if (data.size() == 0) {
            show("当前没有浏览记录");
            return;
        }
        showPopWindow("确定", "确定清空浏览记录?", new baseAppCallback() {
            @Override
            public void onSuccess() {
                showLoadingDialog(getContext(), false);

                API.USER_API.clearBrowse(1).enqueue(new CallBack<EmptyDto>() {
                    @Override
                    public void success(EmptyDto object) {
                        dismissLoadingDialog();
                        show("清空成功");
                        // The list reloads from page 1 and the delete label resets, as after a
                        // batch deletion.
                        onRefresh();
                        refreshSelectCount();
                    }

                    @Override
                    public void fail(int errorCode, String msg) {
                        dismissLoadingDialog();
                        show(msg);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errMsg) {

            }
        });
    }
}
