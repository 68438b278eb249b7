/*
 * Stand-in for LiteAV's TXCLog (served LiteAV 9.1): the served class fails Java 17's verifier under
 * Robolectric (no stack map frames), so this same-named class replaces it. Writes to android.util.Log.
 */
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
