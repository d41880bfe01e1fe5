package com.dalritor.sdk.utils.event;

/**
 * One event as CXEventCenter delivers it: type, command and two payload values.
 */
public class CXEvent implements PooledObject {
    public String type;
    public int cmd;
    public int param1;
    public Object param2;

    public CXEvent() {
    }

    @Override
    public void reset() {
        type = null;
        cmd = 0;
        param1 = 0;
        param2 = null;
    }
}
