/*
 * Shows the user's video browse history as a paged, pull-to-refresh list and lets the user delete
 * picked entries or clear all of them. Pages come from browseListRequested, which appends each
 * reply to videolist, the same list the adapter shows, so every change to it is followed by a
 * notify call. An edit mode, switched from outside by setEditMode, makes item taps toggle each
 * item's isSelected flag instead of opening the video detail screen. refreshSelectCount and the
 * batch delete then read that flag. After a delete or clear succeeds, onRefresh reloads from page
 * one.
 */
package com.lorrera.xiyouji.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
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

/**
 * Acts as its own refresh and load-more listener, so both pull-down and scrolling to the end lead
 * into browseListRequested.
 */
public class XYBrowseVideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {




    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;

    private XYVideoListAdapter xyVideoListAdapter;
    /**
     * Backing list shared with the adapter by reference; clearing or appending here changes what
     * the RecyclerView shows once the adapter is notified.
     */
    private List<XYVideoListInfo> videolist = new ArrayList<>();
    /**
     * One-based page number of the latest request; raised before a load-more and lowered again if
     * that load fails.
     */
    private int mPage = 1;
    /**
     * Page size sent with every list request.
     */
    private int mPagecount = 5;


    /**
     * While true, taps select items instead of opening them, and newly loaded pages are marked
     * unselected (0) so they can be picked too.
     */
    private boolean mEditMode = false;

    public static XYBrowseVideoFragment newInstance() {
        Bundle args = new Bundle();
        XYBrowseVideoFragment fragment = new XYBrowseVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // ButterKnife.bind returns the Unbinder kept in unbinder, whose non-null value later tells
        // the network callbacks that the views still exist.
        mView = View.inflate(getActivity(), R.layout.fragment_myorder_edit, null);
        unbinder= ButterKnife.bind(this, mView);

        // newInstance always sets a Bundle, so fragments made through it start loading page 1
        // right away.
        if (getArguments() != null) {
            mPage = 1;
            browseListRequested();
        }
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        xyVideoListAdapter = new XYVideoListAdapter(R.layout.item_video, videolist);
        xyVideoListAdapter.openLoadAnimation();
        recyclerView.setAdapter(xyVideoListAdapter);
        // Registers this fragment for load-more, which calls onLoadMoreRequested when the list is
        // scrolled to its end.
        xyVideoListAdapter.setOnLoadMoreListener(this, recyclerView);


        // Builds the placeholder the adapter shows while videolist is empty.
        View view_empty = View.inflate(getActivity(), R.layout.empty_view, null);
        ImageView iv_empty = (ImageView) view_empty.findViewById(R.id.icon);
        TextView tv_empty = (TextView) view_empty.findViewById(R.id.des);

        iv_empty.setImageResource(R.drawable.empty_defoule);
        tv_empty.setText("暂无浏览记录");
        xyVideoListAdapter.setEmptyView(view_empty);


    }

    @Override
    protected void initEvents() {


        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // In edit mode a tap flips isSelected between 1 and 0 and updates the delete
                // button's count; otherwise it opens the detail screen with the item's vid.
                if(mEditMode){

                    if(videolist.get(position).getIsSelected() == 1){
                        videolist.get(position).setIsSelected(0);
                    }else {
                        videolist.get(position).setIsSelected(1);
                    }
                    xyVideoListAdapter.notifyItemChanged(position);
                    refreshSelectCount();
                }else {
                    Intent intent = new Intent(getActivity(), XYVidoDetailActivity.class);
                    intent.putExtra("vid", videolist.get(position).vid);
                    startActivity(intent);
                }

            }
        });
    }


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
    protected void initData() {

    }

    /**
     * Counts items whose isSelected is 1 and puts the count on the delete button in the highlight
     * color. For example, three picked items give "删除(3)"; with none picked the label falls back
     * to plain grey.
     */
    protected void refreshSelectCount(){
        int selCount = 0;
        for(XYVideoListInfo data : videolist){
            if(data.getIsSelected() == 1){
                selCount++;
            }
        }
        if(selCount > 0){
            tvDelete.setText("删除(" + selCount + ")");
            tvDelete.setTextColor(getContext().getResources().getColor(R.color.e03a3b));
        }else {
            tvDelete.setText("删除");
            tvDelete.setTextColor(getContext().getResources().getColor(R.color.b99));
        }
    }

    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    Unbinder unbinder;

    /**
     * Nulls unbinder after unbinding, which is the signal the network callbacks check before
     * touching views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder!=null){
            unbinder.unbind();
            unbinder=null;
        }
    }

    //设置编辑模式
    public void setEditMode(boolean isEdit){
        // Entering edit mode shows the delete bar and resets every item to 0, meaning unselected.
        // Leaving hides the bar and sets every item to -1, a value distinct from both selection
        // states.
        mEditMode = isEdit;

        // 编辑模式下显示删除视图
        if(isEdit){
            rlDelete.setVisibility(View.VISIBLE);
            tvDelete.setText("删除");
            tvDelete.setTextColor(getContext().getResources().getColor(R.color.b99));
            //设置选中状态
            for(XYVideoListInfo data : videolist){
                data.setIsSelected(0);
            }
            xyVideoListAdapter.notifyDataSetChanged();
        }else{
            rlDelete.setVisibility(View.GONE);

            //设置选中状态隐藏
            for(XYVideoListInfo data : videolist){
                data.setIsSelected(-1);
            }
            xyVideoListAdapter.notifyDataSetChanged();
        }
    }



    private PopupWindow popupWindow;
    public static final int MODE_COLLECT = 1;
    /**
     * Mode value passed to every list, delete and clear call.
     */
    public static final int MODE_BROWSE = 2;

    @Override
    public void onRefresh() {
        // Drops all loaded items and resets load-more state before asking for page 1 again, so the
        // reply replaces the old pages rather than following them.
        videolist.clear();
        mPage = 1;
        xyVideoListAdapter.notifyDataSetChanged();
        xyVideoListAdapter.loadMoreComplete();
        xyVideoListAdapter.removeAllFooterView();
        xyVideoListAdapter.openLoadAnimation();
        browseListRequested();
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page; fail rolls this back.
        mPage++;
        browseListRequested();
    }

    public void browseListRequested() {
        API.USER_API.getBrowseVideoList(mPage,mPagecount,MODE_BROWSE)
                .enqueue(new CallBack<ArrayList<XYVideoListInfo>>() {
                    @Override
                    public void success(ArrayList<XYVideoListInfo> data) {
                        // Stops here if onDestroyView already ran, since the bound views are gone.
                        if(unbinder == null){
                            return;
                        }

                        // A non-empty page is appended and load-more stays open; an empty page
                        // ends load-more. For example, 12 records at 5 per page fill pages 1 to 3,
                        // and page 4 returns nothing, so paging stops there.
                        if(data.size() > 0) {
                            if(mEditMode){
                                for(XYVideoListInfo videolist : data){
                                    videolist.setIsSelected(0);
                                }
                            }
                            videolist.addAll(data);
                            xyVideoListAdapter.notifyDataSetChanged();
                            refreshLayout.setRefreshing(false);
                            xyVideoListAdapter.loadMoreComplete();
                        }else{
                            xyVideoListAdapter.notifyDataSetChanged();
                            refreshLayout.setRefreshing(false);
                            xyVideoListAdapter.loadMoreEnd();

                        }



                    }

                    @Override
                    public void fail(int code, String msg) {
                        // The message is shown even after the view is gone; only the view updates
                        // are skipped.
                        show(msg);
                        if(unbinder == null){
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        // A failed load-more undoes the page increment so the retry asks for the
                        // same page. For example, a failure on page 3 leaves mPage at 2, and the
                        // next load-more requests 3 again. A failed page-1 load only stops the
                        // spinner.
                        if(mPage > 1){
                            mPage--;
                            xyVideoListAdapter.loadMoreFail();
                        }
                    }
                });
    }


    /**
     * 批量删除浏览记录
     */
    private void delBrowseBatchRequest() {
        // Collects the ids of selected items under gap-free indexed keys. For example, picking the
        // second and fifth items sends browse_ids[0] and browse_ids[1].
        Map map = new HashMap<>(16);
        int count = 0;
        for(XYVideoListInfo data : videolist){
            if(data.getIsSelected() == 1){
                map.put("browse_ids[" + count + "]", data.getBrowse_id());
                count++;
            }
        }
        if(map.size() == 0){
            this.show("当前没有选择记录");
            return;
        }
        // The request is sent only after the user confirms in the popup; onError does nothing.
        showPopWindow("确定", "确定删除浏览记录?", new baseAppCallback() {
            @Override
            public void onSuccess() {
                showLoadingDialog(getContext(), false);
                API.USER_API.delBrowseBatch(MODE_BROWSE, map).enqueue(new CallBack<EmptyDto>() {
                    @Override
                    public void success(EmptyDto data) {
                        dismissLoadingDialog();
                        show("删除成功");
                        // onRefresh clears videolist first, so refreshSelectCount then finds no
                        // selections and resets the delete label.
                        XYBrowseVideoFragment.this.onRefresh();
                        refreshSelectCount();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        dismissLoadingDialog();
                        show(msg);
                    }
                });

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * 清空浏览记录
     */
    private void clearBrowseRequest() {
        // Decides there is nothing to clear from the locally loaded list alone.
        if(videolist.size() == 0){
            show("当前没有浏览记录");
            return;
        }
        showPopWindow("确定", "确定清空浏览记录?", new baseAppCallback() {
            @Override
            public void onSuccess() {
                showLoadingDialog(getContext(), false);
                // Clears all browse records for this mode on the server without sending any ids.
                API.USER_API.clearBrowse(MODE_BROWSE).enqueue(new CallBack<EmptyDto>() {
                    @Override
                    public void success(EmptyDto data) {
                        dismissLoadingDialog();
                        show("清空成功");
                        XYBrowseVideoFragment.this.onRefresh();
                        refreshSelectCount();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        dismissLoadingDialog();
                        show(msg);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

}
