// Stand-in for the Unity engine's com.unity3d.player.UnityPlayer (unity-classes.jar). Only UnitySendMessage,
// the call the Java side uses to answer the engine, is here: it hands each message to whoever plays the
// engine (the listener a test or the start example sets), or prints it when nobody does.
package com.unity3d.player;

public class UnityPlayer {

    /** Whoever plays the engine's part. */
    public interface MessageListener {
        void onMessage(String gameObject, String method, String message);
    }

    public static volatile MessageListener listener;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        MessageListener current = listener;
        if (current != null) {
            current.onMessage(gameObject, method, message);
        } else {
            System.out.println("UnitySendMessage " + gameObject + "." + method + " " + message);
        }
    }
}
