/*
 * Stand-in for the WeChat Open SDK's WXAPIFactory (com.tencent.mm.opensdk 6.6.4), whose classes
 * fail to load under Java 17 (no stack maps). There is no WeChat here to pay: a payment request
 * is answered at once as WeChat answers a payment not made, by starting the app's
 * .wxapi.WXPayEntryActivity with an unpaid result (ERR_COMM), which handleIntent hands on.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String ERR_CODE = "stand_in_wxapi_err_code";
    private static final String PREPAY_ID = "stand_in_wxapi_prepay_id";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context.getApplicationContext());
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            Intent result = new Intent()
                    .setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM)
                    .putExtra(PREPAY_ID, ((PayReq) req).prepayId);
            context.startActivity(result);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(ERR_CODE)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.prepayId = intent.getStringExtra(PREPAY_ID);
            handler.onResp(resp);
            return true;
        }
    }
}
