/*
 * Stand-in for LiteAV's TXLog (served com.tencent.liteav:LiteAVSDK_Professional 9.1): the served
 * class fails Java 17's verifier under Robolectric (its class files carry no stack map frames), so
 * this same-named class replaces it in target/classes. Writes to android.util.Log.
 */
package com.tencent.rtmp;

import android.util.Log;

public class TXLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
