/*
 * Checkout screen that takes an order total from the launching intent, lets the user put part of
 * an account balance toward it and pick a channel, then asks the server to start payment. The
 * server reply is handed to the Alipay or WeChat SDK, or the screen finishes at once. In normal
 * mode initData requests the balance (action 13032) and onProcessUiResult stores it in balance. In
 * continue-pay mode the balance amount comes fixed from the intent and the field is locked. The
 * field watcher, refreshSpanTip and the all-pay button share balance and total_fee, and confirm
 * sends action 13035 or 13040, whose replies both arrive in onProcessUiResult.
 */
package com.lorrera.xiyouji.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltero.framework.executor.ExecutorSupport;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;
import cn.raltero.framework.util.StringUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.model.PayMentInfo;
import com.lorrera.xiyouji.model.PayResponseInfo;
import com.lorrera.xiyouji.model.PayResult;
import com.lorrera.xiyouji.utils.PayUtil;
import com.lorrera.xiyouji.utils.PriceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认付款页面
 */
public class ConfirmPaymentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message code that the Alipay worker in aliPayMethod uses to post the SDK result to mHandler
     * on the main thread.
     */
    public static final int ALIPAY_RESULT = 0x1111;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_alipay_click)
    ImageView ivAlipayClick;
    @BindView(R.id.iv_tencent_click)
    ImageView ivTencentClick;
    @BindView(R.id.iv_unionpay)
    ImageView ivUnionpay;
    @BindView(R.id.tv_confirm_pay)
    TextView tv_confirm_pay;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.all_pay)
    TextView all_pay;
    @BindView(R.id.tv_other)
    TextView tv_other;
    @BindView(R.id.et_yue)
    EditText et_yue;

    private PayMentInfo payMentInfo;
    /**
     * Stays 0 until the 13032 reply arrives, so before then any positive entry triggers the
     * shortfall toast and doPay refuses. Continue-pay mode sets it to a large constant so the
     * checks pass for amounts below it.
     */
    private Double balance = 0d;//余额
    private Double total_fee = 0d;//总金额
    private int target_id = 0;//支付的订单id
    private Double balance_fee = 0d; //用户输入的余额的金额
    private boolean isContinuePayMode = false; //是否是继续支付
    int buyType = 0;//订单的类型
    /**
     * Defaults to 11, the value the rl_pay_type1 click sets; the three row clicks set 11, 21 or 3,
     * and doPay and continuePay send it as pay_type.
     */
    private int pay_channel = 11;

    /**
     * 请求回调handler
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_RESULT:
                    if (msg.what == ALIPAY_RESULT) {
                        // msg.obj is the map returned by PayTask.payV2 in aliPayMethod.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultInfo, "9000")) {
                            show("支付成功");
                            finish();
                        } else {
                            // Any other status keeps the page open so the user can try again.
                            show("未成功支付,订单已经创建,您可以到个人中心-我的门票继续订单操作");
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_confirm_payment);
        ButterKnife.bind(this);

        title.setText("收银中心");
    }

    @Override
    protected void initEvents() {
        // Each edit re-runs refreshSpanTip with the parsed amount; empty text is skipped so the
        // tip keeps its last state, and text that fails to parse counts as 0.
        et_yue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String total_fee_yue = et_yue.getText().toString().trim();
                if (total_fee_yue != null && !StringUtils.isEmpty(total_fee_yue)) {
                    Double total_price = 0d;
                    try {
                        total_price = Double.valueOf(total_fee_yue);
                    } catch (Exception e) {
                    }
                    // refreshSpanTip may call setText on et_yue when the amount exceeds the total,
                    // which re-enters this watcher with the capped text.
                    refreshSpanTip(total_price);
                }
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            buyType = intent.getIntExtra("buyType", 0);
            total_fee = intent.getDoubleExtra("total_fee", 0d);
            target_id = intent.getIntExtra("target_id", 0);


            isContinuePayMode = intent.getBooleanExtra("isContinuePayMode", false);
            // Continue-pay takes the balance portion from the intent instead of from the user.
            if (isContinuePayMode) {
                balance_fee = intent.getDoubleExtra("balance_fee", 0d);
                balance = 9999999d;
            }
        }
        tvMoney.setText(PriceUtils.getPriceString(total_fee));
        if (isContinuePayMode) {
            all_pay.setVisibility(View.GONE);
            et_yue.setText(PriceUtils.getPriceString(balance_fee));
            // Not focusable, so the fixed amount cannot be edited; the all-pay button is hidden
            // for the same reason.
            et_yue.setFocusable(false);
        } else {
            HashMap<String, String> params = new HashMap<>();
            // Empty request whose reply, a Double, becomes balance and the field hint in
            // onProcessUiResult.
            processNetAction(XYUserProcessor.getInstance(), 13032, params);
        }
        // Initial tip with no balance used: a positive total shows the whole total as left to pay,
        // and a zero total hides the tip.
        refreshSpanTip(0d);

    }

    /**
     * Warns when yue exceeds balance but does not stop there. It then caps the field at the total
     * when yue exceeds it, hides the tip when yue equals it, and otherwise shows the remainder in
     * red. Example: total_fee 100 and yue 30 give yuzhifu 70.
     */
    protected void refreshSpanTip(double yue) {

        if (yue > balance) {
            Toast.makeText(this, "余额不足", Toast.LENGTH_SHORT).show();

        }

        if (yue > total_fee) {
            tv_other.setVisibility(View.GONE);
            // Writing the field fires the watcher again with the capped value.
            et_yue.setText(PriceUtils.getPriceString(total_fee));
        } else if (yue == total_fee) {
            tv_other.setVisibility(View.GONE);
        } else {
            tv_other.setVisibility(View.VISIBLE);

            Double yuzhifu = total_fee - yue;

            SpannableString spannableString = new SpannableString("请选择剩余" + PriceUtils.getPriceString(yuzhifu) + "元支付的方式");
            // Start 5 skips the five characters before the amount and length - 6 stops before the
            // six after it, so only the amount is coloured; with yuzhifu 70 the span covers
            // exactly the text of getPriceString(70).
            spannableString.setSpan(new ForegroundColorSpan(Color.argb(255, 223, 48, 49)), 5, spannableString.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_other.setText(spannableString);
        }

    }

    /**
     * The channel rows highlight one icon and set pay_channel. all_pay fills the field with the
     * smaller of balance and total_fee, so balance 30 and total 100 give 30. Confirm calls
     * continuePay or doPay by mode.
     */
    @OnClick({R.id.iv_back, R.id.rl_pay_type1, R.id.rl_pay_type2, R.id.rl_pay_type3, R.id.tv_confirm_pay, R.id.all_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_pay_type1://支付宝
                ivAlipayClick.setImageResource(R.drawable.pay_red);
                ivTencentClick.setImageResource(R.drawable.pay_gray);
                ivUnionpay.setImageResource(R.drawable.pay_gray);
                pay_channel = 11;

                break;
            case R.id.rl_pay_type2://微信
                ivAlipayClick.setImageResource(R.drawable.pay_gray);
                ivTencentClick.setImageResource(R.drawable.pay_red);
                ivUnionpay.setImageResource(R.drawable.pay_gray);
                pay_channel = 21;

                break;
            case R.id.rl_pay_type3://银联
                ivAlipayClick.setImageResource(R.drawable.pay_gray);
                ivTencentClick.setImageResource(R.drawable.pay_gray);
                ivUnionpay.setImageResource(R.drawable.pay_red);
                pay_channel = 3;

                break;
            case R.id.all_pay:
                //全部余额支付
                if (balance >= total_fee) {
                    et_yue.setText(PriceUtils.getPriceString(total_fee));
                } else {
                    et_yue.setText(PriceUtils.getPriceString(balance));
                }
                break;
            case R.id.tv_confirm_pay://确认支付
                if (pay_channel == 0) {
                    Toast.makeText(this, "请选择付款方式", Toast.LENGTH_SHORT).show();
                } else if (isContinuePayMode) {
                    continuePay();
                } else {
                    doPay();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Asks again to pay an existing order, with target_id as sys_order_id and the chosen channel;
     * no balance amount is sent. The loading dialog stays up until onProcessUiResult dismisses it.
     */
    protected void continuePay() {
        createLoadingDialog(this, true, R.string.submiting);
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("order_type", buyType + "");
        params.put("pay_type", Integer.toString(pay_channel));
        params.put("sys_order_id", String.valueOf(target_id));
        processNetAction(XYUserProcessor.getInstance(), 13040, params);
    }

    /**
     * Reads the balance amount from the field and refuses with a toast if it exceeds balance.
     * Otherwise it sends type, channel, amount and target id as action 13035. A field of 30 sends
     * balance_fee as "30.0", since a Double is joined to a string.
     */
    protected void doPay() {

        if (total_fee >= 0) {
            String total_fee_yue = et_yue.getText().toString().trim();
            if (total_fee_yue == null || StringUtils.isEmpty(total_fee_yue)) {
                total_fee_yue = "0";
            }
            // Empty text has already become "0"; text that does not parse is treated as 0, as in the watcher.
            Double total_price = 0d;
            try {
                total_price = Double.valueOf(total_fee_yue);
            } catch (NumberFormatException e) {
            }
            // Checked again here because the watcher only shows a toast and never blocks
            // submission.
            if (total_price > balance) {
                Toast.makeText(this, "余额不足", Toast.LENGTH_SHORT).show();
                return;
            }
            createLoadingDialog(this, true, R.string.submiting);
            showLoadingDialog();
            HashMap<String, String> params = new HashMap<>();
            params.put("type", buyType + "");
            params.put("pay_type", Integer.toString(pay_channel));
            params.put("balance_fee", total_price + "");
            params.put("target_id", String.valueOf(target_id));
            processNetAction(XYUserProcessor.getInstance(), 13035, params);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();

        // Both payment actions return a PayResponseInfo, and the route is chosen by pay_type in
        // the reply, not by pay_channel.
        if (response.getResultCode() == 0) {
            if (13035 == request.getActionId() || 13040 == request.getActionId()) {
                PayResponseInfo payResponseInfo = (PayResponseInfo) response.getResultData();
                if (payResponseInfo != null) {
                    if (payResponseInfo.pay_type == 11) {//支付宝支付
                        aliPayMethod(payResponseInfo.aliPayResult);
                    } else if (payResponseInfo.pay_type == 21) {//微信支付
                        PayMentInfo payMentInfo = payResponseInfo.payMentInfo;
                        PayUtil.wxPay(this, payMentInfo.appid, payMentInfo.mch_id, payMentInfo.prepay_id, payMentInfo.trade_type, payMentInfo.nonce_str, payMentInfo.timeStamp, payMentInfo.sign, new PayUtil.WXPayCallback() {
                            @Override
                            public void wxCallback(boolean wx) {
                                dismissLoadingDialog();
                                if (wx) {
                                    show("支付成功");
                                    finish();
                                } else {
                                    show("未成功支付,订单已经创建,您可以到个人中心-我的门票继续订单操作");
                                }

                            }
                        });
                    } else if (payResponseInfo.pay_type == 41) {//余额支付
                        show("支付成功");
                        finish();
                    } else {
                        show("支付失败1");
                    }
                } else {
                    show("支付失败2");
                }
            }
			// The Double becomes the limit for the shortfall checks and is shown as the field
			// hint.
			if (13032 == request.getActionId()) {
				if (response.getResultData() != null) {
					balance = (Double) response.getResultData();
					et_yue.setHint("可用余额"+PriceUtils.getPriceString(balance)+"元");
				}
			}
        } else {
            // Any nonzero result code, for any action, shows the server's description and leaves
            // the page open.
            show(response.getResultDesc());
        }
    }

    /**
     * 支付宝支付
     */
    private void aliPayMethod(final String orderInfo) {

        ExecutorSupport.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ConfirmPaymentActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = ALIPAY_RESULT;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 微信支付
     */
    private void wechatMethod(final PayMentInfo payMentInfo) {
        ExecutorSupport.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                IWXAPI api = WXAPIFactory.createWXAPI(ConfirmPaymentActivity.this, payMentInfo.getAppid());
                long timeStamp = System.currentTimeMillis();
                PayReq request = new PayReq();
                request.appId = payMentInfo.getAppid();
                request.partnerId = payMentInfo.getMch_id();
                request.prepayId = payMentInfo.getPrepay_id();
                request.packageValue = payMentInfo.trade_type;
                request.nonceStr = payMentInfo.getNonce_str();
                request.timeStamp = payMentInfo.timeStamp;
                request.sign = payMentInfo.sign;
                api.sendReq(request);
            }
        });
    }

}
