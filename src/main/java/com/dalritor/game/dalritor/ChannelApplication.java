/*
 * Application class for the channel build; it adds nothing beyond RhApplication.
 */
package com.dalritor.game.dalritor;

import com.rhsdk.RhApplication;

public class ChannelApplication extends RhApplication {
}
