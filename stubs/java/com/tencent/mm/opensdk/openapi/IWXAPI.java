// Stand-in for the WeChat open SDK's API interface (the served 6.6.4 classes fail to load under
// Java 17): only the members the app calls. See WXAPIFactory.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Hands a request to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq request);

    /** Passes a result that WeChat sent in the intent to the handler; false when there is none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
