/*
 * Shows the withdrawal-method choices fetched from the server and returns the one the user taps.
 * initData sends action 13044 through XYUserProcessor. A successful response appends the returned
 * items to the list the adapter displays. A tap on an item's child view puts that item's id on a
 * result Intent and closes the screen; the back button closes it with no result set.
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
import com.lorrera.xiyouji.ui.user.adapter.XYApplyTypeAdapter;
import com.lorrera.xiyouji.ui.user.model.ApplyTypeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYChooseApplyTypeActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recycleview;
    private Button LButton;
    private TextView title;
    private XYApplyTypeAdapter adapter;
    /**
     * This is the same list instance handed to the adapter in initViews, so results are added into
     * it rather than assigned to the field; assigning a new list would leave the adapter showing
     * the old one.
     */
    private List<ApplyTypeInfo> mdata = new ArrayList<>();
    private List<ApplyTypeInfo> tmp = new ArrayList<>();
    /**
     * Passed to setResult as the result code, so the caller must compare against 1, which differs
     * from RESULT_OK.
     */
    private final int RESULT_CODE = 1;
    int type;
    Intent intent;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xychoose_apply_type);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new XYApplyTypeAdapter(R.layout.x_item_apply_type, mdata);
        recycleview.setAdapter(adapter);
        LButton = (Button) findViewById(R.id.LButton);
        title = (TextView) findViewById(R.id.title);
        title.setText("提现方式");
        LButton.setOnClickListener(this);
        // Created once and reused by the item-click handler to carry the chosen id back.
        intent = new Intent();
        LButton.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mdata, which holds the adapter's rows, and the chosen
                // entry's id goes out under the "type" key.
                intent.putExtra("type", mdata.get(position).id);
                setResult(RESULT_CODE, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        processNetAction(XYUserProcessor.getInstance(), 13044, params);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            switch (request.getActionId()) {
                case 13044:
                    tmp = (List<ApplyTypeInfo>) response.getResultData();
                    // A null or empty list leaves the screen unchanged. Otherwise rows are added
                    // after any already shown, so a second successful response appends rather than
                    // replaces.
                    if (tmp != null && tmp.size() > 0) {
                        mdata.addAll(tmp);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.LButton:
                finish();
                break;
        }
    }
}
