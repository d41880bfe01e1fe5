/*
 * Application subclass that lets SGApplication handle base-context attach, creation and
 * termination first through super, then forwards each of the same events to the shared
 * PlatformGame.app() object.
 */
package com.ixraro.mgp.sdk.platform.channel;

import android.content.Context;

import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.dalritor.game.SGApplication;

public class ChannelApplication extends SGApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        PlatformGame.app().attachBaseContext(base);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        PlatformGame.app().onAppCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        PlatformGame.app().onTerminate();
    }
}
