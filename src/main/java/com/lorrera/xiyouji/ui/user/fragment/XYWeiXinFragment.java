/*
 * A form that takes an amount and an account in et_wei_number and, once both are filled, submits
 * them with action 13031 as type 2. onClick checks the trimmed fields in order and stops at the
 * first empty one with a toast. Otherwise it opens a loading dialog and sends the map.
 * onProcessUiResult closes the dialog, shows a success toast for 13031, or shows the server's
 * description for any non-zero result.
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
public class XYWeiXinFragment extends BaseFragment implements View.OnClickListener {

    private Button commit;
    private EditText et_count;
    private EditText et_wei_number;

    /**
     * The two values are stored in the arguments bundle; nothing in this class reads them.
     */
    public static XYWeiXinFragment newInstance(String cateId, String cateName) {
        XYWeiXinFragment fragment = new XYWeiXinFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_data1", cateId);
        bundle.putString("extra_data2", cateName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragment_weixin, null);
        commit = mView.findViewById(R.id.commit);
        et_count = mView.findViewById(R.id.et_count);
        et_wei_number = mView.findViewById(R.id.et_wei_number);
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
        // Only emptiness after trimming is checked: "  " is rejected, while any other text,
        // numeric or not, is sent as the amount.
        if (StringUtils.isEmpty(et_count.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        } else if (StringUtils.isEmpty(et_wei_number.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入微信账号", Toast.LENGTH_SHORT).show();
            return;
        } else {
            createLoadingDialog(getActivity(), false, "正在提交申请...");
            showLoadingDialog();
            HashMap<String, String> hashMap = new HashMap<String, String>();
            // The same action 13031 serves three forms, told apart by type: 1 with payee, 2 here
            // without one, and 3 with payee and open_bank.
            hashMap.put("type", String.valueOf(2));
            hashMap.put("money", et_count.getText().toString().trim());
            // The account from et_wei_number goes under the alipay_account key, the same key the
            // other two forms use.
            hashMap.put("alipay_account", et_wei_number.getText().toString().trim());
            processNetAction(XYUserProcessor.getInstance(), 13031, hashMap);

        }
    }

    @Override
    protected void initData() {

    }
}
