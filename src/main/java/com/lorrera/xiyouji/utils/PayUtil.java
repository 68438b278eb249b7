/*
 * Starts WeChat and Alipay payments. wxPay fills a PayReq from the given order fields and sends it
 * through one shared IWXAPI instance, keeping the caller's callback in a static field. This class
 * never calls that callback. zfbPay runs the Alipay payment on a new thread and reports success or
 * failure to its callback on the activity's UI thread.
 */
package com.lorrera.xiyouji.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorrera.xiyouji.model.PayResult;

import java.util.Map;

public class PayUtil {

    /**
     * 微信支付key
     */
    public static final String WX_KEY= "YOUR_WX_APP_ID";//微信支付key

    public interface WXPayCallback{
        public void wxCallback(boolean isSuccess);
    }

    public interface ZFBPayCallback{
        public void zfbCallback(boolean isSuccess);
    }

    //微信支付回调
    public static PayUtil.WXPayCallback mWxPayCallback;
    //微信支付api
    private static IWXAPI mWxApi;

    public static void wxPay(Context context, String wxAppId, String wxPartnerId, String wxPrepayId,
                             String wxPackageValue, String wxNonceStr, String wxTimeStamp, String wxSign, PayUtil.WXPayCallback mWxPayCallback) {
        // Each call overwrites the static callback, so only the latest caller's callback is kept.
        PayUtil.mWxPayCallback = mWxPayCallback;
        if (mWxApi == null) {
            // Created once from the application context and reused by later calls.
            mWxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), PayUtil.WX_KEY);
        }
        PayReq request = new PayReq();
        request.appId = wxAppId;
        request.partnerId = wxPartnerId;
        request.prepayId = wxPrepayId;
        request.packageValue = wxPackageValue;
        request.nonceStr = wxNonceStr;
        request.timeStamp = wxTimeStamp;
        request.sign = wxSign;
        // The app is registered under WX_KEY before every send, while the request's appId comes
        // from the wxAppId argument.
        mWxApi.registerApp(PayUtil.WX_KEY);
        mWxApi.sendReq(request);
    }

    public static void zfbPay(final String orderInfo, final Activity context, final PayUtil.ZFBPayCallback callback) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                // payV2 blocks until the payment flow ends, so it runs here on a new thread rather
                // than on the caller's thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                PayResult payResult = new PayResult(result);
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                final String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("_____", resultStatus);

                        // Any status other than "9000" reports false to the callback.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            if (callback != null)
                                callback.zfbCallback(true);
                        } else {
                            if (callback != null)
                                callback.zfbCallback(false);
                        }


                    }
                });


            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }
}
