/*
 * Reuses objects through a last-in, first-out list. acquire takes the most recently released
 * object, or asks the factory for a new one when the list is empty. release keeps an object only
 * while fewer than maxSize are stored.
 */
package core.android.business.pool;

import java.util.ArrayList;
import java.util.List;

public class ObjectPool<T> {

    private final List<T> t;
    private final PoolFactory<T> factory;
    private final int maxSize;



    public ObjectPool(PoolFactory<T> factory,int maxSize)
    {
        this.t = new ArrayList<T>(maxSize);
        this.factory = factory;
        this.maxSize = maxSize;
    }

    public T acquire(){
        return t.isEmpty() ? factory.create() : t.remove(t.size() -1);
    }

    public void release(T t){
        // An object released while the pool is full is dropped. Nothing checks whether it was
        // already released.
        if(this.t.size() < maxSize){
            this.t.add(t);
        }
    }
}
