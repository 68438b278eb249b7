/*
 * Fetches the bank list as action 13043, sent with an empty parameter map, and shows it through
 * BankAdapter. Tapping an item's child view returns that BankInfo to the caller as the "bank"
 * extra with result code 2, then closes the screen. The back button closes the screen without
 * setting a result.
 */
package com.lorrera.xiyouji.ui.user;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.ui.user.adapter.BankAdapter;
import com.lorrera.xiyouji.ui.user.model.BankInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开户行列表
 */
public class XYBackListActivity extends BaseActivity implements View.OnClickListener {
    private Button LButton;
    private TextView title;
    private RecyclerView recycleview;
    private BankAdapter adapter;
    private List<BankInfo> mdata=new ArrayList<>();
    /**
     * Holds the last list received from the server before it is appended to mdata.
     */
    private List<BankInfo> tmp=new ArrayList<>();
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyback_list);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BankAdapter(R.layout.x_item_apply_type, mdata);
        recycleview.setAdapter(adapter);
        LButton = (Button) findViewById(R.id.LButton);
        title = (TextView) findViewById(R.id.title);
        title.setText("请选择开户行");
        LButton.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        // The position indexes mdata, the same list the adapter renders, so the returned BankInfo
        // is the tapped row.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent =new Intent();
                intent.putExtra("bank",mdata.get(position));
                // XYApplyWithDrawActivity reads the "bank" extra by its own request code, not by
                // this result code.
                XYBackListActivity.this.setResult(2,intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        Map<String,String> param=new HashMap<String,String>();
        processNetAction(XYUserProcessor.getInstance(), 13043, param);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.LButton:
                finish();
                break;
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        // Only a successful reply with action 13043 changes the screen. Banks are appended to
        // mdata, and a nonzero result code shows nothing.
        if (response.getResultCode() == 0) {
            if (13043 == request.getActionId()) {
                tmp= (List<BankInfo>) response.getResultData();
                mdata.addAll(tmp);
                adapter.notifyDataSetChanged();

            }

        }
    }
}
