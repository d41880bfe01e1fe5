/*
 * Stand-in for com.rhsdk.RhApplication of the YUEYOU channel SDK (an outside SDK no registry serves):
 * the Application class the app's Application chain ends in. It is a plain android.app.Application;
 * the channel SDK's own start-up is not reproduced.
 */
package com.rhsdk;

import android.app.Application;

public class RhApplication extends Application {
}
