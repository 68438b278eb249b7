/*
 * Shows the user's collected videos in a paged pull-to-refresh list, where items can be selected
 * and deleted in a batch or all cleared. initViews inflates and binds a view, initData loads page
 * 1, and onRefresh and onLoadMoreRequested both feed collectListRequested, which appends each page
 * to videolist, the list the adapter shows. setEditMode switches what a tap does and sets each
 * item's isSelected flag: -1 outside edit mode, 0 unselected, 1 selected. refreshSelectCount and
 * delCollectBatchRequest read that flag. Every server call passes the value 31.
 */
package com.lorrera.xiyouji.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.ui.video.XYVidoDetailActivity;
import com.lorrera.xiyouji.ui.video.adpter.XYVideoListAdapter;
import com.lorrera.xiyouji.ui.video.model.XYVideoListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYCollectVideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recycleview)
    RecyclerView recyclerView;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.iv_empty)
    ImageView iv_empty;

    @BindView(R.id.tv_clear)
    TextView tvClear;

    @BindView(R.id.tv_delete)
    TextView tvDelete;

    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete;

    /**
     * The adapter shares videolist, so appends and clears appear after a notify call.
     */
    private XYVideoListAdapter xyVideoListAdapter;
    private List<XYVideoListInfo> videolist=new ArrayList<XYVideoListInfo>();
    Unbinder unbinder;
    /**
     * Page index and size for each request; load-more raises mPage and a failed request lowers it
     * again.
     */
    private int mPage=1;
    private int mPagecount=5;

    public static XYCollectVideoFragment newInstance() {
        XYCollectVideoFragment fragment = new XYCollectVideoFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        // There is no null check, so each call inflates a new layout and rebinds, replacing mView
        // and unbinder.
        mView= View.inflate(getActivity(), R.layout.fragment_myorder_edit,null);
        unbinder = ButterKnife.bind(this, mView);
        refreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        xyVideoListAdapter = new XYVideoListAdapter(R.layout.item_video, videolist);
        xyVideoListAdapter.openLoadAnimation();
        recyclerView.setAdapter(xyVideoListAdapter);
        xyVideoListAdapter.setOnLoadMoreListener(this, recyclerView);
        // The adapter shows this view while videolist is empty.
        View view = View.inflate(getActivity(), R.layout.empty_view, null);
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        TextView desView = (TextView) view.findViewById(R.id.des);
        iconView.setImageResource(R.drawable.empty_nocoll);
        desView.setText("暂无收藏记录");
        xyVideoListAdapter.setEmptyView(view);
    }

    @Override
    protected void initEvents() {

        // In edit mode a tap toggles the flag: 1 becomes 0, and anything else, including -1,
        // becomes 1. Then that row is redrawn and the delete label recounted.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mEditMode) {
                    if(videolist.get(position).getIsSelected()==1){
                        videolist.get(position).setIsSelected(0);
                    }else{
                        videolist.get(position).setIsSelected(1);
                    }

                    xyVideoListAdapter.notifyItemChanged(position);
                    refreshSelectCount();
                } else {
                    // Outside edit mode the tap opens the video detail screen, passing the item's
                    // vid under the extra key vid.
                    Intent intent=new Intent(getActivity(), XYVidoDetailActivity.class);
                    intent.putExtra("vid",videolist.get(position).vid);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void initData() {
        // Starts from page 1 so the first request fetches the first page.
        mPage=1;
        collectListRequested();
    }

    /**
     * Both buttons ask the user to confirm before anything is sent to the server.
     */
    @OnClick({R.id.tv_clear,R.id.tv_delete})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_clear://清空
                clearCollectRequest();
                break;
            case R.id.tv_delete://删除
                delCollectBatchRequest();
                break;

        }

    }

    /**
     * Counts the items flagged 1: two selected shows 删除(2) in colour e03a3b, while none shows the
     * plain label in b99.
     */
    protected void refreshSelectCount() {
        int conts = 0;
        for (XYVideoListInfo item : videolist) {
            if (item.getIsSelected() == 1) {
                conts += 1;
            }
        }
        if (conts > 0) {
            tvDelete.setText("删除(" + conts + ")");
            tvDelete.setTextColor(getContext().getResources().getColor(R.color.e03a3b));
        } else {
            tvDelete.setText("删除");
            tvDelete.setTextColor(getContext().getResources().getColor(R.color.b99));
        }

    }

    private boolean mEditMode = false;

    /**
     * Entering edit mode shows the delete bar and marks every loaded item 0. Leaving it hides the
     * bar and marks every item -1, dropping the selection. It uses the bound views, so it needs
     * the view to exist.
     */
    public void setEditMode(boolean editMode) {

        mEditMode = editMode;
        if (editMode) {
            rlDelete.setVisibility(View.VISIBLE);
            tvDelete.setText("删除");
            tvDelete.setTextColor(getContext().getResources().getColor(R.color.b99));
            //初始化数据，都设为可选择
            for (XYVideoListInfo item : videolist) {
                item.setIsSelected(0);
            }
            xyVideoListAdapter.notifyDataSetChanged();
        } else {
            rlDelete.setVisibility(View.GONE);
            for (XYVideoListInfo item : videolist) {
                item.setIsSelected(-1);
            }
            xyVideoListAdapter.notifyDataSetChanged();
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling unbinder tells the list callbacks that the views are gone, and it avoids a
        // second unbind, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Performs the whole reset inline: it clears the list, ends the load-more state, returns to
     * page 1, drops the footers and reloads, so old pages never mix with the new first page.
     */
    @Override
    public void onRefresh() {
        videolist.clear();
        xyVideoListAdapter.notifyDataSetChanged();
        xyVideoListAdapter.loadMoreComplete();
        mPage=1;
        xyVideoListAdapter.removeAllFooterView();
        xyVideoListAdapter.openLoadAnimation();
        collectListRequested();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances before requesting, so after pages 1 and 2 this asks for page 3.
        mPage++;
        collectListRequested();
    }
    public void collectListRequested() {
        // Requests page mPage with mPagecount videos (five), passing 31, the same value used for
        // delete and clear.
        API.USER_API.getVideoCollectList(mPage,mPagecount,31).enqueue(new CallBack<ArrayList<XYVideoListInfo>>() {
            @Override
            public void success(ArrayList<XYVideoListInfo> xyCollectItemArrayList) {
                // A late response after onDestroyView is dropped because the views are released.
                if (unbinder == null) {
                    return;
                }
                if (xyCollectItemArrayList.size() > 0) {
                    // Items that arrive during edit mode get 0 so they can be selected alongside
                    // the rows already shown.
                    if (mEditMode) {
                        for (XYVideoListInfo item : xyCollectItemArrayList) {
                            item.setIsSelected(0);
                        }
                    }
                    videolist.addAll(xyCollectItemArrayList);
                    xyVideoListAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyVideoListAdapter.loadMoreComplete();

                } else {
                    // An empty page marks the list as fully loaded through loadMoreEnd, and the
                    // spinner stops.
                    xyVideoListAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyVideoListAdapter.loadMoreEnd();
                }


            }

            @Override
            public void fail(int i, String s) {
                // The page steps back before the bound check, so the next load-more asks for the
                // failed page again even if the view was gone. The spinner, the load-more failure
                // and the message are handled only while the view is bound.
                if (mPage > 1) {
                    mPage--;
                }
                if (unbinder == null) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                xyVideoListAdapter.loadMoreFail();
                show(s);
            }
        });
    }
    private void delCollectBatchRequest() {
        // Puts the selected collect ids under consecutive indexed keys: selecting rows 1 and 3
        // gives collect_ids[0] and collect_ids[1].
        Map<String, Object> map = new HashMap<>(16);
        int m = 0;
        for (XYVideoListInfo item : videolist) {
            if (item.getIsSelected() == 1) {
                map.put("collect_ids[" + m + "]", item.getCollect_id());
                m++;
            }
        }
        // With nothing selected, a message is shown and no confirmation opens.
        if (map.size() == 0) {
            show("当前没有选择记录");
            return;
        }
        // The map is sent only after the user confirms.
        showPopWindow("确定", "确定删除收藏记录?", new baseAppCallback() {
            @Override
            public void onSuccess() {
                showLoadingDialog(getContext(), false);
                API.USER_API.deleteCollectBatch(31, map).enqueue(new CallBack<EmptyDto>() {
                    @Override
                    public void success(EmptyDto emptyDto) {
                        dismissLoadingDialog();
                        show("删除成功");
                        // Reloads from page 1. onRefresh empties videolist first, so the recount
                        // resets the delete label to its plain form.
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

    private void clearCollectRequest() {
        // With no loaded videos there is nothing to clear, so no request is made.
        if (videolist.size() == 0) {
            show("当前没有收藏记录");
            return;
        }
        showPopWindow("确定", "确定清空收藏记录?", new baseAppCallback() {
            @Override
            public void onSuccess() {
                showLoadingDialog(getContext(), false);

                // Clears all entries for 31 in one call, with no ids, after the user confirms.
                API.USER_API.clearCollect(31).enqueue(new CallBack<EmptyDto>() {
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
