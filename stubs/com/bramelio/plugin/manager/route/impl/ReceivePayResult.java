// Stand-in for the payment plugin's result receiver (com.bramelio.plugin, not served by any registry).
package com.bramelio.plugin.manager.route.impl;

import com.bramelio.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {
    void onBramelioTransResult(ResponseParams responseParams);

    void onPluginError(Throwable t);
}
