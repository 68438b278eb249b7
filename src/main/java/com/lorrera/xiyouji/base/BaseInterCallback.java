/*
 * Single-method callback that hands one value of type T to the receiver.
 */
package com.lorrera.xiyouji.base;

public interface BaseInterCallback<T> {
    void onCallBack(T t);
}
