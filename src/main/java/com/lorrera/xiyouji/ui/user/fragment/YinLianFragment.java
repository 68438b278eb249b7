/*
 * Builds a withdrawal form of amount, bank, payee and account, and sends it through UserProcessor
 * as action 2025. Action 2027 supplies the bank list, which is fetched when the layout is first
 * built and again on a bank tap while no list is held. onProcessUiResult either stores that list
 * and opens the chooser, or finishes the activity after a successful submit. The chosen bank id
 * lives only in mYinHang's tag, which links the chooser to the submit check.
 */
package com.lorrera.xiyouji.ui.user.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.raltero.view.alert.CustomAlterListDialog;
import com.raltero.view.alert.IdStringInfo;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseFragment;
import com.lorrera.xiyouji.logic.UserProcessor;

import java.util.ArrayList;
import java.util.HashMap;

public class YinLianFragment extends BaseFragment implements View.OnClickListener {

    private EditText mMoney;
    private EditText mName;
    private EditText mAccount;
    private Button mSubmit;
    private TextView mYinHang;
    /**
     * Stays null until a successful 2027 reply with data arrives; while it is null, a bank tap
     * refetches instead of opening the chooser.
     */
    private ArrayList<IdStringInfo> mBankList = null;

    @Override
    protected void initViews() {
        // The guard keeps the views, listeners and the first bank-list request from repeating when
        // initViews runs again.
        if (mView == null) {// 布局只加载一次
            mView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.yinlian_wd, null);
            // 1、初始化控件
            mMoney = (EditText) findViewById(R.id.money);
            mYinHang = (TextView) findViewById(R.id.yinhang);
            mName = (EditText) findViewById(R.id.name);
            mAccount = (EditText) findViewById(R.id.account);
            mSubmit = (Button) findViewById(R.id.submit);
            // 2、注册事件
            mSubmit.setOnClickListener(this);
            mYinHang.setOnClickListener(this);

            processNetAction(UserProcessor.getInstance(),
                    2027, null);
        }
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (R.id.submit == viewId) {
            String money = mMoney.getText().toString();
            // 未选择银行时没有 tag，按 0 处理
            Object bankTag = mYinHang.getTag();
            // The tag must hold an Integer because it is cast back here; 0 stands for no bank
            // chosen, so the check below rejects it.
            int bank_id = bankTag == null ? 0 : (Integer) bankTag;
            String account = mAccount.getText().toString();
            String payee = mName.getText().toString();
            // Fields are checked in the order amount, bank, payee, account; the first empty one
            // shows its layout hint and nothing is sent, so each field needs a hint. The amount
            // goes out as typed text, unparsed.
            if (TextUtils.isEmpty(money)) {
                show(mMoney.getHint().toString());
                return;
            }
            if (bank_id == 0) {
                show(mYinHang.getHint().toString());
                return;
            }

            if (TextUtils.isEmpty(payee)) {
                show(mName.getHint().toString());
                return;
            }

            if (TextUtils.isEmpty(account)) {
                show(mAccount.getHint().toString());
                return;
            }

            createLoadingDialog(getActivity(), false, R.string.submiting);
            showLoadingDialog();

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("amount", money);
            params.put("bank_id", Integer.toString(bank_id));
            // The account goes under the same key the other withdrawal form uses; "type" "3" and
            // the added bank_id set this request apart.
            params.put("alipay_account", account);
            params.put("payee", payee);
            params.put("type", "3");

            processNetAction(UserProcessor.getInstance(),
                    2025, params);
        } else if (R.id.yinhang == viewId) {
            if (mBankList != null) {
                CustomAlterListDialog dia = new CustomAlterListDialog(getActivity(),
                        new CustomAlterListDialog.OnChooseListener() {
                            @Override
                            public void onChoose(int position) {
                                // Saves the chosen bank's id as the tag read at submit, and its
                                // name as the visible text.
                                IdStringInfo info = mBankList.get(position);
                                mYinHang.setTag(info.id);
                                mYinHang.setText(info.name);
                            }
                        },
                        "请选择银行",
                        true,
                        mBankList);
                dia.show();
            } else {
                processNetAction(UserProcessor.getInstance(),
                        2027, null);
            }
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);

        // Runs for replies to both actions, so the bank-list fetch also passes its description to
        // show.
        dismissLoadingDialog();
        show(response.getResultDesc());
        // On a non-zero code the form stays filled so the user can retry.
        if (response.getResultCode() == 0) {
            if (2025 == request.getActionId()) {
                getActivity().finish();
            } else if (2027 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // Unchecked cast: the 2027 reply's data must be a list of IdStringInfo. The
                    // chooser opens right away, so on first entry it pops up once the list
                    // arrives, and a tap that triggered a refetch ends with it open.
                    mBankList = (ArrayList<IdStringInfo>) response.getResultData();

                    CustomAlterListDialog dia = new CustomAlterListDialog(getActivity(),
                            new CustomAlterListDialog.OnChooseListener() {
                                @Override
                                public void onChoose(int position) {
                                    IdStringInfo info = mBankList.get(position);
                                    mYinHang.setTag(info.id);
                                    mYinHang.setText(info.name);
                                }
                            },
                            "请选择银行",
                            true,
                            mBankList);
                    dia.show();
                }
            }
        }
    }
}
