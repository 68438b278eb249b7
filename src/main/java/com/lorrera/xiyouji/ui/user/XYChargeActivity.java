/*
 * Wallet top-up screen. initData requests the recharge options (action 13011), and each onResume
 * requests the balance (13032). When the options arrive they fill a grid whose last cell takes a
 * typed custom amount. The fields amounts_str, recharge_id and pay_type are written by grid taps,
 * the custom-amount send button and the two pay-method rows, and the pay button reads them into
 * action 13012. That response launches Alipay's PayTask on an executor thread, whose result comes
 * back through mHandler, or the WeChat flow through PayUtil with a callback. The options response
 * must arrive before the custom-amount send button is used, since it creates the list contents and
 * the adapter.
 */
package com.lorrera.xiyouji.ui.user;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltero.framework.executor.ExecutorSupport;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.alipay.sdk.app.PayTask;
import com.jaeger.library.StatusBarUtil;
import com.lorrera.xiyouji.R;
import com.lorrera.xiyouji.adapter.XYChargeAdapter;
import com.lorrera.xiyouji.base.BaseActivity;
import com.lorrera.xiyouji.common.view.MyGridView;
import com.lorrera.xiyouji.logic.XYUserProcessor;
import com.lorrera.xiyouji.model.PayMentInfo;
import com.lorrera.xiyouji.model.PayResponseInfo;
import com.lorrera.xiyouji.model.PayResult;
import com.lorrera.xiyouji.model.XYChargeListInfo;
import com.lorrera.xiyouji.utils.KeyBoardUtils;
import com.lorrera.xiyouji.utils.PayUtil;
import com.lorrera.xiyouji.utils.PriceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 幸运子充值
 */

public class XYChargeActivity extends BaseActivity implements View.OnClickListener {
    private Button mPay;
    private MyGridView gridView;
    private LinearLayout ll_send;
    private TextView tv_send, tv_balance, tv_recharge_log;
    private RelativeLayout rl_pay_type1, rl_pay_type2;
    private ImageView ivAlipayClick, ivTencentClick, ivUnionpay;
    private EditText etInputContent;
    private List<XYChargeListInfo> list = new ArrayList<>();
    /**
     * Amount string sent with 13012: the first option's price when the list loads, then the tapped
     * option's price or the text copied in by tv_send.
     */
    private String amounts_str;
    /**
     * Plan id of the checked grid cell; it stays 0 until the options list arrives.
     */
    private int recharge_id = 0;
    private boolean is_enable = false;
    private double balance = 0;
    /**
     * Pay method sent with 13012; it starts at 11 and changes only when a pay-method row is
     * tapped.
     */
    private int pay_type = 11;
    /**
     * Message code that links the Alipay worker thread to mHandler.
     */
    public static final int ALIPAY_RESULT = 0x1111;
    private XYChargeAdapter xyChargeAdapter;
    private PayMentInfo payMentInfo;
    /**
     * The no-argument Handler attaches to the Looper of the thread that creates the activity, the
     * main thread, so handleMessage can show UI messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_RESULT:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        show("支付成功");
                    } else {
                        show("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void initViews() {

        setContentView(R.layout.activity_xy_charge_pay);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.e96800), 0);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("钱包");
        ll_send = (LinearLayout) findViewById(R.id.ll_send);
        etInputContent = (EditText) findViewById(R.id.et_input_content);
        tv_send = (TextView) findViewById(R.id.tv_send);
        mPay = (Button) findViewById(R.id.pay);
        rl_pay_type1 = (RelativeLayout) findViewById(R.id.rl_pay_type1);
        rl_pay_type2 = (RelativeLayout) findViewById(R.id.rl_pay_type2);
        rl_pay_type1.setOnClickListener(this);
        rl_pay_type2.setOnClickListener(this);
        ivAlipayClick = (ImageView) findViewById(R.id.iv_alipay_click);
        ivTencentClick = (ImageView) findViewById(R.id.iv_tencent_click);
        ivUnionpay = (ImageView) findViewById(R.id.iv_unionpay);
        gridView = (MyGridView) findViewById(R.id.girdview);
        tv_balance = (TextView) findViewById(R.id.tv_balance);//余额
        tv_recharge_log = (TextView) findViewById(R.id.tv_recharge_log);
    }

    @Override
    protected void initData() {
        //充值列表
        Map map = new HashMap();
        // recharge_type 4 is sent both here and with the 13012 payment request.
        map.put("recharge_type", String.valueOf(4));
        processNetAction(XYUserProcessor.getInstance(), 13011,
                map);

    }

    @Override
    protected void onResume() {
        // The balance is requested on every resume, so it refreshes after returning from payment
        // or from the recharge log.
        super.onResume();
        //钱包
        processNetAction(XYUserProcessor.getInstance(), 13032, null);
    }

    @Override
    protected void initEvents() {
        mPay.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        tv_recharge_log.setOnClickListener(this);
        findViewById(R.id.LButton).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LButton:
                finish();
                break;
            case R.id.pay:  // 支付按钮
                // An empty amount or an unparseable one shows the "请输入金额" prompt; a parsed value
                // below 0.01, for example "0", sends nothing and shows no message.
                if (!TextUtils.isEmpty(amounts_str)) {
                    double amount;
                    try {
                        amount = Double.valueOf(amounts_str);
                    } catch (NumberFormatException e) {
                        show("请输入金额");
                        break;
                    }
                    if (amount >= 0.01) {
                        // The loading dialog is closed in onProcessUiResult whatever the result.
                        createLoadingDialog(this, false, R.string.submiting);
                        showLoadingDialog();
                        Map param = new HashMap();
                        // The typed string is sent, not the parsed double, so "10.50" goes out
                        // exactly as entered.
                        param.put("amount", amounts_str);//充值金额
                        param.put("recharge_id", String.valueOf(recharge_id)); //充值方案
                        param.put("pay_type", Integer.toString(pay_type));//支付类型:11 => 支付宝，21 => 微信
                        param.put("recharge_type", String.valueOf(4));// 充值类型
                        //充值所需参数
                        processNetAction(XYUserProcessor.getInstance(), 13012,
                                param);
                    }

                } else {
                    show("请输入金额");
                }
                break;
            case R.id.rl_pay_type1://选择支付宝支付
                // Each pay-method row swaps the two check icons and sets pay_type; the server's
                // echoed pay_type then picks the payment flow.
                ivAlipayClick.setImageResource(R.drawable.pay_red);
                ivTencentClick.setImageResource(R.drawable.pay_gray);
                pay_type = 11;
                break;
            case R.id.rl_pay_type2://选择微信支付
                ivAlipayClick.setImageResource(R.drawable.pay_gray);
                ivTencentClick.setImageResource(R.drawable.pay_red);
                pay_type = 21;
                break;
            case R.id.tv_recharge_log://充值记录
                startActivity(XYChargeLogActivity.class);
                break;
            case R.id.tv_send:
                // Closes the custom-amount bar and copies the typed text into the last grid cell's
                // price and title. For example, "25" shows as "25元". The text is not validated
                // here; the pay button checks it.
                ll_send.setVisibility(View.GONE);
                //关闭键盘
                KeyBoardUtils.closeKeybord(this, etInputContent);
                amounts_str = etInputContent.getText().toString();
                // Relies on the options list having loaded and on its last entry being the
                // custom-amount cell.
                list.get(list.size() - 1).price = amounts_str;
                list.get(list.size() - 1).title = amounts_str + "元";
                xyChargeAdapter.notifyDataSetChanged();
                etInputContent.clearFocus();
                break;
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Dismissed before the result code is checked, so failure responses also close the dialog.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            //充值
            if (13012 == request.getActionId()) {
                PayResponseInfo payResponseInfo = (PayResponseInfo) response.getResultData();
                if (payResponseInfo != null) {
                    // The payment flow follows the pay_type in the server response, not the local
                    // field.
                    if (payResponseInfo.pay_type == 11) {//阿里支付
                        aliPayMethod(
                                payResponseInfo.aliPayResult//支付订单信息
                        );
                    } else if (payResponseInfo.pay_type == 21) {//微信
                        PayMentInfo payMentInfo = payResponseInfo.payMentInfo;
                        // 获取微信返回参数 调取微信支付
                        PayUtil.wxPay(XYChargeActivity.this,
                                payMentInfo.appid,//App id
                                payMentInfo.mch_id,//商户号
                                payMentInfo.prepay_id,//预支付交易会话ID
                                payMentInfo.trade_type,//App
                                payMentInfo.nonce_str,//随机字符串
                                payMentInfo.timeStamp,//时间戳
                                payMentInfo.sign,//微信签名
                                new PayUtil.WXPayCallback() {
                                    @Override
                                    public void wxCallback(boolean paySuccess) {
                                        // The WeChat callback also dismisses the dialog and
                                        // reports the outcome.
                                        dismissLoadingDialog();
                                        if (paySuccess) {
                                            show("支付成功");
                                        } else {
                                            show("支付失败");
                                        }
                                    }
                                });
                    } else if (payResponseInfo.pay_type == 41) {
                        show("支付成功");
                        finish();
                    } else {
                        show("支付失败1");
                    }
                } else {
                    show("支付失败2");
                }
                //钱包
            } else if (13032 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // The result data must be a boxed Double for this cast; the balance label is
                    // only updated when data is present.
                    balance = (double) response.getResultData();
                    tv_balance.setText(PriceUtils.getPriceString(balance));
                }
                //充值列表
            } else if (13011 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // The server list replaces the local one. Its first entry is pre-checked and
                    // its price and plan id become the defaults, so paying without tapping charges
                    // the first option.
                    list = (List<XYChargeListInfo>) response.getResultData();
                    list.get(0).setIs_check(true);
                    amounts_str = list.get(0).getPrice();
                    recharge_id = list.get(0).recharge_id;
                    xyChargeAdapter = new XYChargeAdapter(this, list);
                    gridView.setAdapter(xyChargeAdapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            list.get(position).is_check = true;
                            // The last position is the custom-amount cell: it opens the input bar
                            // and keyboard but leaves amounts_str unchanged until tv_send is
                            // pressed. With six cells, tapping index 5 opens the input, and
                            // tapping index 2 sets amounts_str to that cell's price.
                            if (position == list.size() - 1) {
                                is_enable = true;// 其他金额
                                ll_send.setVisibility(View.VISIBLE);
                                etInputContent.setFocusable(true);
                                etInputContent.setFocusableInTouchMode(true);
                                etInputContent.requestFocus();
                                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (inputManager.isActive())
                                    inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                            } else {
                                is_enable = false;
                                amounts_str = list.get(position).getPrice();
                            }
                            // Unchecks every other cell so exactly one is checked, and takes
                            // recharge_id from the tapped cell, including the custom-amount cell.
                            for (int i = 0; i < list.size(); i++) {
                                if (position == i) {
                                    list.get(i).setIs_check(true);
                                    recharge_id = list.get(i).recharge_id;//充值方案
                                } else {
                                    list.get(i).setIs_check(false);
                                }
                            }
                            xyChargeAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

        } else {
            // Any non-zero result code shows the server's description for whichever action failed.
            show(response.getResultDesc());
        }
    }

    /**
     * 支付宝支付业务
     *
     * @param info 支付宝支付信息
     */
    private void aliPayMethod(final String info) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask runs on the executor thread rather than the main thread, and its result
                // map is posted back to mHandler for the UI work.
                PayTask alipay = new PayTask(XYChargeActivity.this);
                Map<String, String> result = alipay.payV2(info, true);
                Message msg = new Message();
                msg.what = ALIPAY_RESULT;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 异步调用支付
        ExecutorSupport.getExecutor().execute(payRunnable);
    }

    /**
     * 点击输入框以外的区域时隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, once per gesture; the event is always passed on to super,
        // so views still receive the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only an EditText holding focus can cause the keyboard to hide.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            WindowManager wm = (WindowManager) this
                    .getSystemService(Context.WINDOW_SERVICE);
            int widths = wm.getDefaultDisplay().getWidth();
            int left = leftTop[0];
            int top = leftTop[1];
            // The kept region runs from the field's left edge across one display width, and from
            // its top to 1300 pixels below its bottom. For a field at (40, 600) that is 100 tall,
            // touches with y between 600 and 2000 keep the keyboard open.
            int bottom = top + v.getHeight() + 1300;
            if (event.getX() > left && event.getX() < left + widths
                    && event.getY() > top && event.getY() < bottom) {
                // 点击信息为EditText
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 隐藏键盘并收起输入栏
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            // Hiding the keyboard also collapses the custom-amount bar, and typed text is not
            // applied unless tv_send was pressed.
            ll_send.setVisibility(View.GONE);
        }
    }
}
