// Stand-in for the payment plugin's log settings (com.bramelio.plugin, not served by any registry).
package com.bramelio.plugin.log;

public class LogUtils {
    public static String configTagPrefix = "";
    public static boolean configAllowLog;
}
