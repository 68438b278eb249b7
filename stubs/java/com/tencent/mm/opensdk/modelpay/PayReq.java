/*
 * Stand-in for the WeChat Open SDK's PayReq (com.tencent.mm.opensdk 6.6.4), whose class fails to
 * load under Java 17 (no stack maps): the payment request's fields that the app sets.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }

    @Override
    public boolean checkArgs() {
        return appId != null && partnerId != null && prepayId != null && nonceStr != null
                && timeStamp != null && packageValue != null && sign != null;
    }
}
