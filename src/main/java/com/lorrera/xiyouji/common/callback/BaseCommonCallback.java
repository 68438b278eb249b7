/*
 * Generic callback that receives one typed result on success, or an integer code and message on
 * failure.
 */
package com.lorrera.xiyouji.common.callback;

public interface BaseCommonCallback<T> {

    void onSuccess(T t);

    void onError(int code, String msg);
}
