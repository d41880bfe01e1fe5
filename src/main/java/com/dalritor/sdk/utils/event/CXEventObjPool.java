/*
 * Adapts the generic ObjectPool to CXEvent by giving it a CXEvent array of the requested size and
 * a factory for fresh CXEvent instances.
 */
package com.dalritor.sdk.utils.event;

public class CXEventObjPool extends ObjectPool<CXEvent> {

    public CXEventObjPool(int initSize) {
        super(initSize);
    }

    @Override
    protected CXEvent[] createObjPool(int size) {
        return new CXEvent[size];
    }

    @Override
    protected CXEvent createNewObj() {
        return new CXEvent();
    }
}
