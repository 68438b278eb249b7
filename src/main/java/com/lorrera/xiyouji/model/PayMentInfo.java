/*
 * Serializable payment fields, all strings: app and merchant ids, nonce, prepay id, sign,
 * timeStamp, trade type, result code and return message. Five of them have getters; the rest are
 * read through the public fields.
 */
package com.lorrera.xiyouji.model;

import java.io.Serializable;

public class PayMentInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String appid;
    public String mch_id;
    public String nonce_str;
    public String prepay_id;
    public String result_code;
    public String return_msg;
    public String sign;
    public String timeStamp;
    public String trade_type;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getSign() {
        return sign;
    }
}
