package com.lorrera.xiyouji.base;

/**
 * Result of an asynchronous step that yields a value.
 */
public interface baseAppCallback2<T> {
    void onSuccess(T t);

    void onError(int errorCode, String errorMsg);
}
