// Stand-in for the payment plugin's route manager (com.bramelio.plugin, not served by any registry).
// PluginConfig reports its native-library failures here; the stand-in prints them.
package com.bramelio.plugin.manager.route;

public class MerchantRouteManager {
    private static final MerchantRouteManager INSTANCE = new MerchantRouteManager();

    public static MerchantRouteManager getInstance() {
        return INSTANCE;
    }

    public void callMerchantThrowable(Throwable t) {
        t.printStackTrace();
    }
}
