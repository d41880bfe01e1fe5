/*
 * Contract for objects that can be returned to a reusable state through reset().
 */
package com.dalritor.sdk.utils.event;

public interface PooledObject {
    void reset();
}
