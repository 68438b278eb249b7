/*
 * Lists playback videos a page at a time in a pull-to-refresh list and lets the user either pick
 * one to hand back to the calling screen or switch to an edit mode to select and delete several.
 * initData, onRefresh and onLoadMoreRequested all send action 12011 with the current page and page
 * size, and onProcessUiResult appends each returned page to dataList, which backs the adapter. The
 * isEdit field holds one of three states, and it decides both the label on okBtn and what a click
 * on it does. refreshBtnContent recomputes that state from the checked items. A confirmed delete
 * sends action 13025 and, on success, leaves edit mode and reloads from page 1.
 */
package com.lorrera.xiyouji.ui.user;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.base.baseAppCallback;
import com.lorrera.xiyouji.logic.XYLiveProcessor;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.ui.user.adapter.XYPlayBackAdapter;
import com.lorrera.xiyouji.ui.user.model.XYPlayBackInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYPlayBackActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener , View.OnClickListener{

    private TextView title, okBtn, tvCancel;
    private Button LButton;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private ImageView iv_empty;
    private XYPlayBackAdapter adapter;
    /**
     * Handed to the adapter at construction; every change to it here is followed by
     * notifyDataSetChanged so the list redraws.
     */
    private List<XYPlayBackInfo> dataList = new ArrayList<>();
    private RelativeLayout rlCancel;
    private LinearLayout llCancel;
    /**
     * One-based page index. It is raised before a load-more request and lowered again if that
     * request fails. For example, if page 3 fails, mPage drops back to 2, so the next load-more
     * asks for page 3 again.
     */
    private int mPage = 1;
    /**
     * Page size, sent as "pagecount" with every list request.
     */
    private int mPagecount = 20;

    /**
     * Rebuilt from the checked items each time a delete is confirmed.
     */
    private ArrayList<Integer> checkIds;

    final int STATUS_NONE = 0;
    final int STATUS_EDIT = 1;
    final int STATUS_DEL = 2;
    /**
     * STATUS_NONE is pick mode. STATUS_EDIT is edit mode with nothing checked, where okBtn reads
     * "取消" and leaves edit mode. STATUS_DEL means at least one item is checked, and okBtn reads
     * "删除" and asks to delete.
     */
    private int isEdit = STATUS_NONE;

    /**
     * Stays 0 when the caller sends no "playback_id" extra; it is passed to the adapter as the
     * currently chosen playback.
     */
    private int current_playback_id = 0;//当前选择的回放id

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xy_paly_back);
        iv_empty = findViewById(R.id.iv_empty);
        LButton = findViewById(R.id.LButton);
        okBtn = findViewById(R.id.okBtn);
        title = findViewById(R.id.title);
        tvCancel = findViewById(R.id.tv_cancel);
        rlCancel = findViewById(R.id.rl_cancel);
        llCancel = findViewById(R.id.ll_cancel);


        okBtn.setText("编辑");
        title.setText("回放视频");

        Intent intent = getIntent();
        if (intent!=null){
            // The caller (XYEditLiveRoomActivity) sends the id as text.
            String playback_id = intent.getStringExtra("playback_id");
            // A missing extra maps to 0; any text that is present is parsed as an int.
            current_playback_id = playback_id == null ? 0 : Integer.parseInt(playback_id);
        }


        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = findViewById(R.id.recycleview);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new XYPlayBackAdapter(R.layout.item_x_playback,dataList,current_playback_id);

        recyclerView.setAdapter(adapter);
        // BaseQuickAdapter calls onLoadMoreRequested when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEmptyView(R.layout.empty_view);

        LButton.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        rlCancel.setOnClickListener(this);
        llCancel.setOnClickListener(this);

    }

    @Override
    protected void initEvents() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()){
                    case R.id.rl_check:
                        // Checkboxes only toggle while editing. After each toggle,
                        // refreshBtnContent may move the state between STATUS_EDIT and STATUS_DEL.
                        if (isEdit != STATUS_NONE){
                            dataList.get(position).isChecked = !dataList.get(position).isChecked;
                            adapter.notifyDataSetChanged();

                            refreshBtnContent();
                        }
                        break;
                    case R.id.flag:

                        // Only in pick mode does tapping an item return its id (as a string) and
                        // its name with result code 12 and close the screen; while editing the tap
                        // is ignored.
                        if (isEdit == STATUS_NONE){
                            Intent intent=new Intent();
                            int playback_id = dataList.get(position).playback_id;
                            String vedio_name = dataList.get(position).vedio_name;
                            intent.putExtra("playback_id",String.valueOf(playback_id));
                            intent.putExtra("vedio_name",vedio_name);
                            setResult(12,intent);
                            finish();
                        }

                        break;
                }

            }
        });


    }

    /**
     * Counts the checked items and switches state to match. For example, with 2 checked the state
     * becomes STATUS_DEL and okBtn reads "删除"; unchecking both returns it to STATUS_EDIT and "取消".
     * In STATUS_NONE it changes nothing.
     */
    public void refreshBtnContent() {
        if (isEdit != STATUS_NONE) {
            int i = 0;
            for (XYPlayBackInfo info : dataList) {
                if (info.isChecked)
                    i++;
            }

            if (i > 0) {
                isEdit = STATUS_DEL;
                okBtn.setText("删除");

            } else {
                isEdit = STATUS_EDIT;
                okBtn.setText("取消");

            }


        }
    }

    @Override
    protected void initData() {

        // First page on screen start; mPage is still 1 here.
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("pagecount", String.valueOf(mPagecount));
        processNetAction(XYLiveProcessor.getInstance(), 12011, map);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);

        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (12011 == request.getActionId()) {
                // The result data for this action is used as a list of XYPlayBackInfo.
                List<XYPlayBackInfo> list = (List<XYPlayBackInfo>) response.getResultData();

                if (list != null && list.size() > 0) {
                    // Appends rather than replaces, so pages accumulate. onRefresh empties the
                    // list first when a reload from page 1 is needed.
                    dataList.addAll(list);

                    for (int i = 0; i < list.size(); i++) { //编辑状态下新加载的条目也进入编辑状态
                        if (isEdit != STATUS_NONE){
                            // These are the same objects just added to dataList, so setting the
                            // flag here also marks them in the displayed list.
                            list.get(i).is_edit = true;
                        }
                    }
                    // Re-derives STATUS_EDIT or STATUS_DEL after new items arrive while editing.
                    refreshBtnContent();

                    adapter.notifyDataSetChanged();

                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();
                } else {
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    // An empty or null page ends load-more, and the adapter stops requesting
                    // further pages until onRefresh calls loadMoreComplete.
                    adapter.loadMoreEnd();
                }

            } else if (13025 == request.getActionId()) {

                show("删除成功");
                // After a delete, edit mode ends, the cancel row returns and the list reloads from
                // page 1 so deleted items disappear.
                isEdit = STATUS_NONE;
                okBtn.setText("编辑");
                llCancel.setVisibility(View.VISIBLE);
                onRefresh();
            }

        } else {
            show(response.getResultDesc());
            // On a failed list request the spinner stops. Only a load-more (page above 1) rolls
            // mPage back and marks load-more as failed, so the user can retry the same page.
            if (12011 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                if (mPage > 1) {
                    mPage--;
                    adapter.loadMoreFail();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clears old rows before requesting page 1 so the response replaces the list instead of
        // being appended to it.
        dataList.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("pagecount", String.valueOf(mPagecount));
        processNetAction(XYLiveProcessor.getInstance(), 12011, map);
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page before sending the request, so the response is appended after the
        // rows already shown.
        mPage++;
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("pagecount", String.valueOf(mPagecount));
        processNetAction(XYLiveProcessor.getInstance(), 12011, map);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.LButton:
                finish();
                break;

            case R.id.okBtn:
                // Puts every loaded item into edit display and hides the cancel row so it can't be
                // used while selecting.
                if (isEdit == STATUS_NONE){ //进入编辑状态
                    isEdit = STATUS_EDIT;
                    okBtn.setText("取消");

                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).is_edit = true;
                    }

                    adapter.notifyDataSetChanged();
                    llCancel.setVisibility(View.GONE);

                } else if (isEdit == STATUS_EDIT){ //退出编辑状态
                    isEdit = STATUS_NONE;
                    okBtn.setText("编辑");

                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).is_edit = false;
                    }

                    adapter.notifyDataSetChanged();
                    llCancel.setVisibility(View.VISIBLE);
                } else if (isEdit == STATUS_DEL){ //删除
                    // The delete runs only if the user confirms in the popup.
                    showPopWindow("确认删除", "是否删除选中回放?", new baseAppCallback() {
                        @Override
                        public void onSuccess() {

                            checkIds = new ArrayList<>();
                            for (XYPlayBackInfo info : dataList){
                                if (info.isChecked){
                                    checkIds.add(info.playback_id);
                                }
                            }

                            // An empty selection sends no request and shows no loading dialog.
                            if (checkIds.size()>0) {
                                createLoadingDialog(XYPlayBackActivity.this, false, R.string.submiting);
                                showLoadingDialog();

                                Map<String, String> map = new HashMap<>();

                                for (int i = 0 ; i < checkIds.size(); i++){
                                    // Ids go into indexed keys. For example, ids 5 and 9 become
                                    // playback_id[0]=5 and playback_id[1]=9.
                                    map.put("playback_id[" + i + "]", Integer.toString(checkIds.get(i).intValue()));
                                }

                                processNetAction(XYUserProcessor.getInstance(), 13025, map);
                            }
                        }

                        @Override
                        public void onError(int code, String errMsg) {

                        }
                    });
                }

                break;


            // All three cancel views return id "0" and the name "未选择" with result code 12, meaning
            // no playback is chosen.
            case R.id.rl_cancel:
            case R.id.tv_cancel:
            case R.id.ll_cancel:
                Intent intent=new Intent();
                intent.putExtra("playback_id","0");
                intent.putExtra("vedio_name","未选择");
                setResult(12,intent);
                finish();
                break;
        }
    }
}
