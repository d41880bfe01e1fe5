// Stand-in for the one-click phone sign-in SDK's logger (com.rich.oauth, not served by any registry).
package com.rich.oauth.util;

import android.util.Log;

public class RichLogUtil {
    public static void e(String msg) {
        Log.e("RichAuth", String.valueOf(msg));
    }
}
