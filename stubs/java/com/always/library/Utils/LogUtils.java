// Stand-in for com.always.library's Utils.LogUtils (not served anywhere): error logging to android.util.Log.
package com.always.library.Utils;

import android.util.Log;

public class LogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
