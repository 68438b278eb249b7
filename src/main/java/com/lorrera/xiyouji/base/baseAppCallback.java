package com.lorrera.xiyouji.base;

/**
 * Answer of a confirm popup (showPopWindow): onSuccess for one button, onError for the other.
 */
public interface baseAppCallback {
    void onSuccess();

    void onError(int errorCode, String errorMsg);
}
