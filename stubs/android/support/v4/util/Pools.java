// Small working replacement of the support library's object pool (not served), used by Fresco's decoders.
package android.support.v4.util;

public final class Pools {

    private Pools() {
    }

    /** A fixed-size pool that is safe to use from several threads. */
    public static class SynchronizedPool<T> {
        private final Object[] pool;
        private int size;

        /**
         * Size 0 gives a pool that keeps nothing; the library rejects sizes below 1.
         */
        public SynchronizedPool(int maxPoolSize) {
            pool = new Object[maxPoolSize];
        }

        @SuppressWarnings("unchecked")
        public synchronized T acquire() {
            if (size == 0) {
                return null;
            }
            T instance = (T) pool[--size];
            pool[size] = null;
            return instance;
        }

        public synchronized boolean release(T instance) {
            for (int i = 0; i < size; i++) {
                if (pool[i] == instance) {
                    throw new IllegalStateException("Already in the pool!");
                }
            }
            if (size == pool.length) {
                return false;
            }
            pool[size++] = instance;
            return true;
        }
    }
}
