/*
 * A form that takes an amount, an account in et_zfb_number and a payee name and submits them with
 * action 13031 as type 1. onClick checks the trimmed fields in order, amount, account, then payee,
 * and stops at the first empty one with a toast. Once all three are filled it opens a loading
 * dialog and sends the map. onProcessUiResult closes the dialog, shows a success toast for 13031,
 * or shows the server's description on any non-zero result.
 */
package com.lorrera.xiyouji.ui.user.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;
import cn.raltero.framework.util.StringUtils;

import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.logic.XYUserProcessor;

import java.util.HashMap;

@SuppressLint("ValidFragment")
public class XYZhiFuBaoFragment extends BaseFragment implements View.OnClickListener {

    private EditText et_count;
    private EditText et_zfb_number;
    private EditText et_shoukuanren;
    private Button commit;

    /**
     * The two values are stored in the arguments bundle; nothing in this class reads them.
     */
    public static XYZhiFuBaoFragment newInstance(String cateId, String cateName) {
        XYZhiFuBaoFragment fragment = new XYZhiFuBaoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_data1", cateId);
        bundle.putString("extra_data2", cateName);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragment_zhifubao, null);
        commit = mView.findViewById(R.id.commit);
        et_count = mView.findViewById(R.id.et_count);
        et_zfb_number = mView.findViewById(R.id.et_zfb_number);
        et_shoukuanren = mView.findViewById(R.id.et_shoukuanren);
        commit.setOnClickListener(this);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Runs for every result, so the dialog opened in onClick always closes here.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (13031 == request.getActionId()) {
                Toast.makeText(getActivity(), "您已经成功提交申请，请耐心等待", Toast.LENGTH_SHORT).show();
            }
        } else {
            show(response.getResultDesc());
        }
    }


    @Override
    protected void initEvents() {

    }

    @Override
    public void onClick(View view) {
        // Only emptiness after trimming is checked: "  " is rejected, while any other text is sent
        // as the amount.
        if (StringUtils.isEmpty(et_count.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        } else if (StringUtils.isEmpty(et_zfb_number.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入支付宝账号", Toast.LENGTH_SHORT).show();
            return;
        } else if (StringUtils.isEmpty(et_shoukuanren.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入收款人姓名", Toast.LENGTH_SHORT).show();
            return;
        } else {
            createLoadingDialog(getActivity(), false, "正在提交申请...");
            showLoadingDialog();
            HashMap<String, String> hashMap = new HashMap<String, String>();
            // Type 1 sets this apart from the other 13031 forms, which send types 2 and 3.
            hashMap.put("type", String.valueOf(1));
            hashMap.put("money", et_count.getText().toString().trim());
            hashMap.put("alipay_account", et_zfb_number.getText().toString().trim());
            // The payee name is sent under payee, the same key the type 3 form uses.
            hashMap.put("payee", et_shoukuanren.getText().toString().trim());
            processNetAction(XYUserProcessor.getInstance(), 13031, hashMap);

        }
    }

    @Override
    protected void initData() {

    }
}
