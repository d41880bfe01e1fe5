/*
 * Application class whose startup is entirely inherited from ChannelApplication.
 */
package com.ixraro.mgp.sdk.mbi.platform.content;

import com.ixraro.mgp.sdk.platform.channel.ChannelApplication;

public class App extends ChannelApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
