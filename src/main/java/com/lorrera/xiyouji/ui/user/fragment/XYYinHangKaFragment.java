/*
 * A form that takes an amount, a bank, an account number and a payee name and submits them with
 * action 13031 as type 3. onClick checks the trimmed fields in a fixed order and stops at the
 * first empty one with a toast naming it. Once all four are filled it opens a loading dialog and
 * sends the map. onProcessUiResult closes the dialog, shows a success toast for 13031, or shows
 * the server's description on any non-zero result.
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
public class XYYinHangKaFragment extends BaseFragment implements View.OnClickListener {

    private Button commit;
    private EditText et_count;
    private EditText et_yinhang;
    private EditText et_name;
    private EditText et_number;

    /**
     * The two values are stored in the arguments bundle; nothing in this class reads them.
     */
    public static XYYinHangKaFragment newInstance(String cateId, String cateName) {
        XYYinHangKaFragment fragment = new XYYinHangKaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_data1", cateId);
        bundle.putString("extra_data2", cateName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragment_yinhangka, null);
        commit = mView.findViewById(R.id.commit);
        et_count = mView.findViewById(R.id.et_count);
        et_yinhang = mView.findViewById(R.id.et_yinhang);
        et_name = mView.findViewById(R.id.et_name);
        et_number = mView.findViewById(R.id.et_number);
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
        // Checks run amount, then bank, then account number, then name, so with only the name
        // missing and the bank also blank the toast asks for the bank first.
        if (StringUtils.isEmpty(et_count.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        } else if (StringUtils.isEmpty(et_yinhang.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入开户行", Toast.LENGTH_SHORT).show();
            return;
        } else if (StringUtils.isEmpty(et_number.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入开户行账号", Toast.LENGTH_SHORT).show();
            return;
        } else if (StringUtils.isEmpty(et_name.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入收款人姓名", Toast.LENGTH_SHORT).show();
            return;
        } else {
            createLoadingDialog(getActivity(), false, "正在提交申请...");
            showLoadingDialog();
            HashMap<String, String> hashMap = new HashMap<String, String>();
            // Type 3 sets this apart from the other 13031 forms, which send types 1 and 2.
            hashMap.put("type", String.valueOf(3));
            hashMap.put("money", et_count.getText().toString().trim());
            // The account number goes under the alipay_account key; the bank and payee name go
            // under their own keys open_bank and payee.
            hashMap.put("alipay_account", et_number.getText().toString().trim());
            hashMap.put("payee", et_name.getText().toString().trim());
            hashMap.put("open_bank", et_yinhang.getText().toString().trim());
            processNetAction(XYUserProcessor.getInstance(), 13031, hashMap);

        }
    }

    @Override
    protected void initData() {

    }
}
