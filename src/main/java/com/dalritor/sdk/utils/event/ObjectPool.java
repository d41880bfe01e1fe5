package com.dalritor.sdk.utils.event;

/**
 * A small pool of reusable objects. obtain() hands out a pooled object or a new one; release()
 * resets an object and keeps it for reuse while the pool has room.
 */
public abstract class ObjectPool<T extends PooledObject> {

    private final T[] pool;
    private int count;

    public ObjectPool(int initSize) {
        pool = createObjPool(initSize);
    }

    protected abstract T[] createObjPool(int size);

    protected abstract T createNewObj();

    public synchronized T obtain() {
        if (count > 0) {
            T obj = pool[--count];
            pool[count] = null;
            return obj;
        }
        return createNewObj();
    }

    public synchronized void release(T obj) {
        if (obj == null) {
            return;
        }
        obj.reset();
        if (count < pool.length) {
            pool[count++] = obj;
        }
    }
}
