/*
 * Shows a list of weixi types fetched from the server and returns the one the user taps. initViews
 * binds the views and attaches an adapter that shares the mdata list. initData reads the earlier
 * choice from the intent and requests the list; the callback refills mdata, checks the matching
 * entry and refreshes the adapter. A child click puts the tapped entry into the result under
 * "wei_xi_type_info" and finishes with RESULT_OK, while the back button finishes with no result.
 */
package com.lorrera.xiyouji.ui.littlevideo;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltero.framework.http.CallBack;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.api.API;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.ui.littlevideo.adpter.ChooseWeiXiTypeAdapter;
import com.lorrera.xiyouji.ui.littlevideo.model.LittleVideoWeiXiTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选取尾戏类型
 */
public class LittleVideoChooseWeiXiTypeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title)
    TextView       title;
    @BindView(R.id.recycleview)
    RecyclerView   recycleview;
    int type;
    private final int RESULT_CODE=1;
    /**
     * This same list instance is handed to the adapter, so it is only cleared and refilled, never
     * replaced.
     */
    private List<LittleVideoWeiXiTypeInfo> mdata=new ArrayList<>();
    private  ChooseWeiXiTypeAdapter adapter;
    /**
     * Id of the earlier choice; 0 when the caller passed none, which checks nothing unless an item
     * has id 0.
     */
    private int wei_xi_type=0;
    @Override
    protected void initViews() {
        setContentView(R.layout.little_video_record_choose_weixi_type_activity);
        ButterKnife.bind(this);
        title.setText("选择类型");
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChooseWeiXiTypeAdapter(mdata);
        recycleview.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        // The lambda's adapter parameter shadows the field, and position indexes mdata directly.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent=new Intent();
            intent.putExtra("wei_xi_type_info",mdata.get(position));
            setResult(RESULT_OK,intent);
            finish();
        });
    }

    @Override
    protected void initData() {
        // Read before the request so the success callback has an id to compare against.
        wei_xi_type=getIntent().getIntExtra("wei_xi_type",0);
        getWeiXiTypeListRequest();
    }

    @OnClick({R.id.LButton})
    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.LButton){
            finish();
        }
    }

    /**
     * 获取尾戏类型分类
     */
    public void getWeiXiTypeListRequest() {
        API.LITTLE_VIDEO_API.weiXiTypeList().enqueue(new CallBack<ArrayList<LittleVideoWeiXiTypeInfo>>() {
            @Override
            public void success(ArrayList<LittleVideoWeiXiTypeInfo> data) {
                // Cleared even when the response is null or empty, so either case shows an empty
                // list.
                mdata.clear();
                if (data!=null&&data.size()>0){
                    mdata.addAll(data);
                    for (LittleVideoWeiXiTypeInfo item:mdata){
                        // Every item whose id matches gets checked; with wei_xi_type 3, only items
                        // with id 3 are marked.
                        if (item.getId()==wei_xi_type){
                             item.setbIsCheck(true);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(int code, String msg) {
                // A failure leaves the current list unchanged and only shows the server message.
                show(msg);
            }
        });
    }
}
