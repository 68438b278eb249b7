/*
 * Stand-in for the WeChat Open SDK's IWXAPI (com.tencent.mm.opensdk 6.6.4), whose implementing
 * classes fail to load under Java 17 (no stack maps): only the members that the app calls.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
