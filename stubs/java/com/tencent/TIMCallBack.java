// Stand-in for Tencent's IM SDK (old API, package com.tencent): the outcome of a call that returns nothing.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
