/*
 * Shows the user's withdrawal records in a paged list with pull-to-refresh and load-more. Every
 * fetch is action 13006 through XYUserProcessor, sending page mPage and 20 rows per page. initData
 * fetches page 1, onRefresh clears the list and fetches page 1 again, and onLoadMoreRequested
 * advances mPage first. onProcessUiResult appends each returned page to list, which the adapter
 * shares, and treats null data as the end of the records. The header count comes from the stored
 * user info, not from the list.
 */
package com.lorrera.xiyouji.ui.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.XYGetRecordAdapter;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.db.UserInfoPreferences;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.model.XYGetRecordInfo;
import com.lorrera.xiyouji.view.WaveView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYGetRcordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {

    private Button LButton;
    private TextView tv_num;
    private WaveView dyview;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private XYGetRecordAdapter xyGetRecordAdapter;
    /**
     * Backing list passed to XYGetRecordAdapter. It is changed in place and the adapter is then
     * notified, so it must not be replaced with a new list.
     */
    private List<XYGetRecordInfo> list = new ArrayList<>();
    private ImageView iv_empty;
    /**
     * Page number of the latest request. It starts at 1, is raised before each load-more and is
     * lowered again if that request fails.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    int user_id;
    @Override
    protected void initData() {
        Map<String,String> params=new HashMap<>();
        params.put("page",String.valueOf(mPage));
        params.put("pagecount",String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13006,params);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyget_rcord);
        iv_empty=(ImageView)findViewById(R.id.iv_empty);
        dyview=(WaveView)findViewById(R.id.wave_view);
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        dyview.setOnWaveAnimationListener(new WaveView.OnWaveAnimationListener() {
            @Override
            public void OnWaveAnimation(float y) {

                lp.setMargins(0, 0, 0, (int)y+40);
            }
        });


        LButton=(Button) findViewById(R.id.LButton);
        TextView tv_detail= (TextView) findViewById(R.id.title);
        tv_detail.setText("领取记录");
        tv_num=(TextView)findViewById(R.id.tv_num);
        tv_num.setText(""+UserInfoPreferences.getInstance().getUserInfo().withdraw_count);
        LButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        user_id=UserInfoPreferences.getInstance().getUserId();
        refreshLayout=(SwipeRefreshLayout)findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView=(RecyclerView)findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        xyGetRecordAdapter=new XYGetRecordAdapter(R.layout.item_x_getrecord,list);
        recyclerView.setAdapter(xyGetRecordAdapter);
        // Registers this activity as the adapter's load-more listener, so onLoadMoreRequested runs
        // when the list is scrolled to its end.
        xyGetRecordAdapter.setOnLoadMoreListener(this,recyclerView);


    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (0 == response.getResultCode() ) {
            if (13006 == request.getActionId()){

                    if (response.getResultData() != null) {
                        List<XYGetRecordInfo> mlist = (List<XYGetRecordInfo>) response.getResultData();
                        // Pages are appended, never merged, so a refresh must clear list first, as
                        // onRefresh does.
                        list.addAll(mlist);
                        xyGetRecordAdapter.notifyDataSetChanged();
                        xyGetRecordAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        xyGetRecordAdapter.loadMoreComplete();
                    } else {
                        xyGetRecordAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        xyGetRecordAdapter.loadMoreEnd();
                        if (list == null ||list.size()<=0 ){
                            iv_empty.setVisibility(View.VISIBLE);
                        }else {
                            iv_empty.setVisibility(View.GONE);
                        }

                    }
                }else {
                    // This else belongs to the action id check, so it runs for a successful result
                    // of another action. A non-zero result code is handled by the outer else.
                    show(response.getResultDesc());
            }
        } else {
            show(response.getResultDesc());
            if (13006 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                xyGetRecordAdapter.loadMoreFail();
                // Undoing the increment lets the next load-more ask for the same page again. For
                // example, a failed page 3 sets mPage back to 2, and the retry raises it to 3.
                // Page 1 is never lowered.
                if (mPage > 1) {
                    mPage--;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clears the rows and the load-more state before resetting to page 1, so the reply is
        // appended to an empty list.
        list.clear();
        xyGetRecordAdapter.notifyDataSetChanged();
        xyGetRecordAdapter.loadMoreComplete();
        mPage = 1;
        xyGetRecordAdapter.removeAllFooterView();
        xyGetRecordAdapter.openLoadAnimation();
        Map<String,String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13006, params);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request so the new page number is sent. onProcessUiResult steps
        // it back if the request fails.
        mPage++;
        Map<String,String> params = new HashMap<>();
        params.put("page",String.valueOf(mPage));
        params.put("pagecount",String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13006, params);

    }
}
