/*
 * Receives an event as a type string with a command code and two parameters.
 */
package com.dalritor.sdk.utils.event;

public interface ICXEventListener {
    void onCXEvent(String type, int cmd, int param1, Object param2);
}
