/*
 * Application that runs the ChannelApplication setup first, installs MultiDex, then forwards
 * attachBaseContext and onCreate to the DalriTorLife lifecycle object.
 */
package com.dalritor.game;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.dalritor.game.dalritor.ChannelApplication;
import com.dalritor.sdk.DalriTorLife;

public  class SGApplication extends ChannelApplication {

	@Override
	public void onCreate() {
		super.onCreate();

		//请放置到application
		DalriTorLife.getInstance().onLife().onCreate(this);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
		DalriTorLife.getInstance().onLife().attachBaseContext(base);
	}
}
