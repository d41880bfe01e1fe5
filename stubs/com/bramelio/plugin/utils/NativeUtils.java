// Stand-in for the payment plugin's native lookups (com.bramelio.plugin, not served by any registry).
// The values live in the plugin's native library, which is not part of this build: nothing is decoded,
// every lookup answers "".
package com.bramelio.plugin.utils;

public class NativeUtils {
    public static String getContent(String key) {
        return "";
    }
}
