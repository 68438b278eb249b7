/*
 * Recharges the account. Picking one of three payment rows sets charge_type and highlights its
 * icon. Tapping pay sends action 2016 with the amount and charge_type to UserProcessor. For type
 * 2, onProcessUiResult passes the returned order string to Alipay's PayTask on a background
 * executor, and the result returns through mHandler on the main thread. For type 1, it builds a
 * WeChat PayReq from the returned PayMentInfo and sends it. Type 3 gets no step after the
 * response, and the WeChat outcome is not handled in this class.
 */
package com.lorrera.xiyouji.ui.user;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltero.framework.executor.ExecutorSupport;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.logic.UserProcessor;
import com.lorrera.xiyouji.model.PayMentInfo;
import com.lorrera.xiyouji.model.PayResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户充值
 */
public class ChargeActivity extends BaseActivity implements View.OnClickListener{
    private EditText mAmounts;
    private Button mPay;
    /**
     * Message code that mHandler checks to tell an Alipay result apart from any other message.
     */
    public static final int ALIPAY_RESULT = 0x1111;
    private RelativeLayout rl_pay_type1, rl_pay_type2, rl_pay_type3;
    private ImageView ivAlipayClick;
    private ImageView ivTencentClick;
    private ImageView ivUnionpay;
    private PayMentInfo payMentInfo;
    /**
     * Starts at 2, the value set by the first payment row. The rows map to 2, 1 and 3 in order.
     */
    private int charge_type = 2;

    @Override
    protected void initViews() {
        setContentView(R.layout.charge_pay);
        TextView titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("账户充值");
        mAmounts = (EditText) findViewById(R.id.amounts);
        mPay = (Button) findViewById(R.id.pay);
        rl_pay_type1 = (RelativeLayout) findViewById(R.id.rl_pay_type1);
        rl_pay_type2 = (RelativeLayout) findViewById(R.id.rl_pay_type2);
        rl_pay_type3 = (RelativeLayout) findViewById(R.id.rl_pay_type3);
        rl_pay_type1.setOnClickListener(this);
        rl_pay_type2.setOnClickListener(this);
        rl_pay_type3.setOnClickListener(this);
        ivAlipayClick = (ImageView) findViewById(R.id.iv_alipay_click);
        ivTencentClick = (ImageView) findViewById(R.id.iv_tencent_click);
        ivUnionpay = (ImageView) findViewById(R.id.iv_unionpay);
    }

    @Override
    protected void initEvents() {
        mPay.setOnClickListener(this);
        findViewById(R.id.LButton).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.LButton:
                finish();
                break;
            case R.id.pay:
                // The trimmed text, not a parsed number, is what goes into the request, so "1.50"
                // is sent exactly as typed.
                String amounts = mAmounts.getText().toString().trim();
                if (TextUtils.isEmpty(amounts)) {
                    show("请输入金额");
                } else if (Double.valueOf(amounts) < 0.01) {
                    show(mAmounts.getHint().toString());
                    return;
                } else {
                    createLoadingDialog(ChargeActivity.this, false, R.string.submiting);
                    showLoadingDialog();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("amount", amounts);
                    map.put("charge_type", Integer.toString(charge_type));
                    processNetAction(UserProcessor.getInstance(), 2016, map);
                }
                break;
            case R.id.rl_pay_type1:
                ivAlipayClick.setImageResource(R.drawable.pay_red);
                ivTencentClick.setImageResource(R.drawable.pay_gray);
                ivUnionpay.setImageResource(R.drawable.pay_gray);
                charge_type = 2;
                break;
            case R.id.rl_pay_type2:
                ivAlipayClick.setImageResource(R.drawable.pay_gray);
                ivTencentClick.setImageResource(R.drawable.pay_red);
                ivUnionpay.setImageResource(R.drawable.pay_gray);
                charge_type = 1;
                break;
            case R.id.rl_pay_type3:
                ivAlipayClick.setImageResource(R.drawable.pay_gray);
                ivTencentClick.setImageResource(R.drawable.pay_gray);
                ivUnionpay.setImageResource(R.drawable.pay_red);
                charge_type = 3;
                break;
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (response.getResultCode() != 0) {
            // Failed results return silently with no message; only the loading dialog is closed
            // above.
            return;
        }
        int actionId = request.getActionId();
        if (2016 == actionId) {
            if (response.getResultData() == null) return;
            // The type is read back from the submitted request rather than from charge_type. If
            // the user switches rows while the request is pending, the response still follows the
            // type that was sent.
            HashMap<String, String> jsonMap = (HashMap<String, String>) request.getData();
            String chargeType = jsonMap.get("charge_type");
            int value = Integer.valueOf(chargeType);

            // The result data is cast to a String for type 2 and to PayMentInfo for type 1, so the
            // processor's output shape must match the submitted type.
            if (value == 2) {
                aliPayMethod((String) response.getResultData());
            } else if (value  == 1) {
                payMentInfo = (PayMentInfo) response.getResultData();
                wechatMethod(payMentInfo);
            }
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on the executor. The result map is
     * handed to mHandler to reach the main thread.
     */
    private void aliPayMethod(final String orderInfo) {
        ExecutorSupport.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ChargeActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo,true);
                Message msg = new Message();
                msg.what = ALIPAY_RESULT;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        });
    }

    private void wechatMethod(final PayMentInfo paymentInfo) {
        ExecutorSupport.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                IWXAPI api = WXAPIFactory.createWXAPI(ChargeActivity.this, paymentInfo.getAppid());


                // The timestamp is taken locally and converted to whole seconds. For example,
                // 12345678 ms becomes "12345". The sign comes from the server response.
                long timestamp = System.currentTimeMillis();
                PayReq request = new PayReq();
                request.appId = paymentInfo.getAppid();
                request.partnerId = paymentInfo.getMch_id();
                request.prepayId = paymentInfo.getPrepay_id();
                request.packageValue = "Sign=WXPay";
                request.nonceStr = paymentInfo.getNonce_str();
                request.timeStamp = String.valueOf(timestamp/1000);
                request.sign = paymentInfo.getSign();
                // The boolean returned by sendReq is ignored, so a request that fails to send
                // gives no feedback here.
                api.sendReq(request);
            }
        });

    }

    /**
     * Only ALIPAY_RESULT messages are acted on. Any resultStatus other than "9000", including a
     * cancelled payment, shows the failure message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ALIPAY_RESULT) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new  PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    show("支付成功");
                } else {
                    show("支付失败");
                }
            }
        }
    };
}
