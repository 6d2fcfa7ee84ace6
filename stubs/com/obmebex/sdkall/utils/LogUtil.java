/*
 * Stand-in for the QY SDK's logger: writes to the Android log with tag "QYSDK".
 */
package com.obmebex.sdkall.utils;

import android.util.Log;

public class LogUtil {
    public static void log(String msg) {
        Log.i("QYSDK", msg);
    }
}
