/*
 * Shows a paged list of collected items in a pull-to-refresh RecyclerView, and lets the user
 * select and delete some of them or clear all of them. initViews builds the list and its empty
 * view, initEvents wires item taps, and initData loads page 1. Refresh and load-more both feed
 * collectListRequested, which appends each page to the shared data list the adapter shows. Edit
 * mode is switched from outside through setEditMode and uses each item's isSelected flag: -1
 * outside edit mode, 0 unselected, 1 selected. refreshSelectCount and delCollectBatchRequest read
 * that flag, and the server callbacks check unbinder to tell whether the views are still bound.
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

/**
 * Acts as both the swipe refresh listener and the adapter's load-more listener, so both gestures
 * call back into this fragment.
 */
public class XYCollectHeadFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tv_clear)
    TextView tvClear;

    @BindView(R.id.tv_delete)
    TextView tvDelete;

    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete;

    XYMultipleItemQuickAdapter multipleItemAdapter;

    /**
     * Set by ButterKnife.bind in initViews and nulled in onDestroyView; the list success callback
     * returns early when it is null, because the view fields have been released.
     */
    Unbinder unbinder;
    private String mCateId;
    private String mCateName;

    /**
     * mMode picks the empty-view icon and text in initViews; it starts as MODE_COLLECT and is read
     * only there.
     */
    public final static int MODE_COLLECT = 1;
    public final static int MODE_BROWSE = 2;
    private int mMode = MODE_COLLECT;

    /**
     * Creates the fragment with an empty argument bundle; this class reads no arguments from it.
     */
    public static XYCollectHeadFragment newInstance() {
        XYCollectHeadFragment fragment = new XYCollectHeadFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initViews() {
        // Inflates and binds only while mView is null, so a repeated call keeps the existing view,
        // adapter and listeners instead of adding a second set.
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_edit, null);
            unbinder = ButterKnife.bind(this, mView);
            swipeRefreshLayout.setOnRefreshListener(this);
            MyLinearLayoutManager manager = new MyLinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(manager);
            // The adapter holds the same data list object, so later edits to data appear after a
            // notify call and no new list is passed.
            multipleItemAdapter = new XYMultipleItemQuickAdapter(data);
            multipleItemAdapter.openLoadAnimation();
            recyclerView.setAdapter(multipleItemAdapter);
            // Registers this fragment so that scrolling to the end of recyclerView calls
            // onLoadMoreRequested.
            multipleItemAdapter.setOnLoadMoreListener(this, recyclerView);
            View view = View.inflate(getActivity(), R.layout.empty_view, null);
            ImageView iconView = (ImageView) view.findViewById(R.id.icon);
            TextView desView = (TextView) view.findViewById(R.id.des);
            // The adapter shows this view whenever data is empty; its icon and text depend on
            // mMode.
            if (MODE_BROWSE == mMode) {
                iconView.setImageResource(R.drawable.empty_defoule);
                desView.setText("暂无浏览记录");
            } else {
                iconView.setImageResource(R.drawable.empty_nocoll);
                desView.setText("暂无收藏记录");
            }

            multipleItemAdapter.setEmptyView(view);
        }

    }

    @Override
    protected void initEvents() {
        // In edit mode a tap toggles selection: 1 becomes 0, and anything else, including -1,
        // becomes 1. Only that row is then redrawn and the delete label recounted. Outside edit
        // mode the tap opens the detail screen with the item's news type and id.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (mEditMode) {
                    if (data.get(position).getIsSelected() == 1) {
                        data.get(position).setIsSelected(0);
                    } else {
                        data.get(position).setIsSelected(1);
                    }
                    multipleItemAdapter.notifyItemChanged(position);
                    refreshSelectCount();
                } else {
                    JumpActivityUtil.goIntoHeadDetailActivityo(getActivity(), data.get(position).getNews_type(), data.get(position).getNews_id());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Resets to page 1 so that the first request fetches the first page.
        mPager = 1;
        collectListRequested();

    }

    /**
     * Both bottom-bar buttons route here, and each path asks the user to confirm before it calls
     * the server.
     */
    @OnClick({R.id.tv_clear, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear://清空
                clearCollectRequest();
                break;
            case R.id.tv_delete://删除
                delCollectBatchRequest();
                break;
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling unbinder is the signal the async callbacks check, and it keeps unbind from
        // running a second time, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Page size sent with every list request, and the 1-based page number; onLoadMoreRequested
     * advances mPager and a failed load-more steps it back.
     */
    int mPagercount = 10;
    int mPager = 1;

    /**
     * Backing list shared with the adapter; every fetch appends to it and a refresh clears it.
     */
    List<XYMultipleItem> data = new ArrayList<>();

    /**
     * Counts the items whose flag is 1 and shows the count on the delete button: three selected
     * gives 删除(3) in colour e03a3b, while zero gives the plain label in b99.
     */
    protected void refreshSelectCount() {
        int counts = 0;
        for (XYMultipleItem item : data) {
            if (item.getIsSelected() == 1) {
                counts += 1;
            }
        }
        if (counts > 0) {
            tvDelete.setText("删除(" + counts + ")");
            tvDelete.setTextColor(getContext().getResources().getColor(R.color.e03a3b));
        } else {
            tvDelete.setText("删除");
            tvDelete.setTextColor(getContext().getResources().getColor(R.color.b99));
        }

    }

    private boolean mEditMode = false;

    /**
     * Entering edit mode shows the delete bar, resets the label and marks every loaded item 0.
     * Leaving it hides the bar and marks every item -1, which drops any selection. A full notify
     * is used because every row changed. It touches the bound views and getContext, so it needs
     * the view to be bound.
     */
    public void setEditMode(boolean editMode) {

        mEditMode = editMode;
        if (editMode) {
            rlDelete.setVisibility(View.VISIBLE);
            tvDelete.setText("删除");
            tvDelete.setTextColor(getContext().getResources().getColor(R.color.b99));
            //初始化数据，都设为可选择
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
        // Empties the list and ends any pending load-more state before initRefresh reloads page 1,
        // so rows from old pages never mix with the new first page.
        data.clear();
        multipleItemAdapter.notifyDataSetChanged();
        multipleItemAdapter.loadMoreComplete();
        initRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances before requesting: after pages 1 and 2 have loaded, this asks for page 3, and
        // if that fails mPager returns to 2.
        mPager++;
        collectListRequested();
    }


    /**
     * 初始化刷新
     */
    private void initRefresh() {
        mPager = 1;
        data.clear();
        multipleItemAdapter.removeAllFooterView();
        multipleItemAdapter.openLoadAnimation();
        collectListRequested();
    }

    /**
     * 获取列表接口
     */
    public void collectListRequested() {
        // Requests page mPager with mPagercount items, passing 11, the same value the delete and
        // clear calls pass.
        API.USER_API.getNewsCollectList(mPager, mPagercount, 11).enqueue(new CallBack<ArrayList<XYMultipleItem>>() {
            @Override
            public void success(ArrayList<XYMultipleItem> xyCollectItemArrayList) {
                // The response can arrive after onDestroyView; with no bound views the page is
                // dropped.
                if (unbinder == null) {
                    return;
                }
                if (xyCollectItemArrayList.size() > 0) {

                    // Items that arrive during edit mode get 0 so they can be selected like the
                    // rows already shown; outside edit mode they keep the flag they arrived with.
                    if (mEditMode) {
                        for (XYMultipleItem item : xyCollectItemArrayList) {
                            item.setIsSelected(0);
                        }
                    }
                    data.addAll(xyCollectItemArrayList);
                    multipleItemAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    multipleItemAdapter.loadMoreComplete();

                } else {
                    // An empty page marks the list as fully loaded through loadMoreEnd; the
                    // refresh spinner is stopped in both branches.
                    multipleItemAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    multipleItemAdapter.loadMoreEnd();
                }


            }

            @Override
            public void fail(int i, String s) {
                if (unbinder != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Only a failed load-more (page above 1) steps the page back and shows the
                // load-more failure; a failed first page leaves mPager at 1.
                if (mPager > 1) {
                    mPager--;
                    multipleItemAdapter.loadMoreFail();
                }
                show(s);
            }
        });
    }


    private void delCollectBatchRequest() {
        // Puts the collect ids of the selected items under consecutive indexed keys that do not
        // depend on list position: selecting rows 0 and 4 gives collect_ids[0] and collect_ids[1].
        Map<String, Object> map = new HashMap<>(16);
        int mp = 0;
        for (XYMultipleItem item : data) {
            if (item.getIsSelected() == 1) {
                map.put("collect_ids[" + mp + "]", item.getCollect_id());
                mp++;
            }
        }
        // With nothing selected, a message is shown and no confirmation opens.
        if (map.size() == 0) {
            show("当前没有选择记录");
            return;
        }
        // The map is built before the popup and sent only if the user confirms, in onSuccess.
        showPopWindow("确定", "确定删除收藏记录?", new baseAppCallback() {
            @Override
            public void onSuccess() {
                showLoadingDialog(getContext(), false);
                API.USER_API.deleteCollectBatch(11, map).enqueue(new CallBack<EmptyDto>() {
                    @Override
                    public void success(EmptyDto emptyDto) {
                        dismissLoadingDialog();
                        show("删除成功");
                        // Reloads from page 1. onRefresh clears data at once, so the recount that
                        // follows sees zero and resets the delete label.
                        onRefresh();
                        refreshSelectCount();
                    }

                    @Override
                    public void fail(int i, String s) {
                        dismissLoadingDialog();
                        show(s);
                    }
                });

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * Refuses when no items are loaded. Otherwise, after confirmation, it asks the server to clear
     * all entries for 11 in one call rather than by ids.
     */
    private void clearCollectRequest() {
        if (data.size() == 0) {
            show("当前没有收藏记录");
            return;
        }
        showPopWindow("确定", "确定清空收藏记录?", new baseAppCallback() {
            @Override
            public void onSuccess() {
                showLoadingDialog(getContext(), false);

                API.USER_API.clearCollect(11).enqueue(new CallBack<EmptyDto>() {
                    @Override
                    public void success(EmptyDto emptyDto) {
                        dismissLoadingDialog();
                        show("清空成功");
                        // Same reload and label reset as after a batch delete.
                        onRefresh();
                        refreshSelectCount();
                    }

                    @Override
                    public void fail(int i, String s) {
                        dismissLoadingDialog();

                        show(s);

                    }
                });
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }
}
