/*
 * Receives the payment result from the WeChat SDK. Each incoming intent, first or new, is passed
 * to handleIntent with this activity as the handler. onResp reports pay responses to the callback
 * stored in PayUtil and then finishes, while requests are ignored.
 */
package com.lorrera.xiyouji.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorrera.xiyouji.utils.PayUtil;

/**
 * 微信支付结果页：WeChat starts it with the payment's result, which goes on to the callback that
 * PayUtil.wxPay kept (paid only for errCode 0), and then the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK instance is built with the same app key PayUtil uses.
        api = WXAPIFactory.createWXAPI(this, PayUtil.WX_KEY);
        // If the intent carries nothing the SDK can handle, no callback runs and the screen closes
        // at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent and not the one that
        // first started the activity.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are reported, and only when a callback is stored; any errCode other
        // than ERR_OK, such as a cancel or a failure, reports false.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && PayUtil.mWxPayCallback != null) {
            PayUtil.mWxPayCallback.wxCallback(resp.errCode == BaseResp.ErrCode.ERR_OK);
        }
        // The screen finishes for every response, reported or not.
        finish();
    }
}
