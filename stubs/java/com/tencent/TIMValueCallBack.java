// Stand-in for Tencent's IM SDK (old API, package com.tencent): the outcome of a call that returns a value.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T data);
}
