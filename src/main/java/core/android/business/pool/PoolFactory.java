/*
 * Supplies a new instance to ObjectPool whenever the pool has none to reuse.
 */
package core.android.business.pool;

public interface  PoolFactory<T> {

    T create();
}
