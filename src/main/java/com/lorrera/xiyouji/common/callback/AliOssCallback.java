/*
 * Callback that receives a list of file strings on success, or an error code and message.
 */
package com.lorrera.xiyouji.common.callback;

import java.util.ArrayList;

public interface AliOssCallback {
    void onSuccess(ArrayList<String> files);

    void onError(int code, String msg);
}
