// Stand-in for the support library's LruCache; hands on to android.util.LruCache.
package android.support.v4.c;

import android.util.LruCache;

public class c<K, V> extends LruCache<K, V> {

    public c(int maxSize) {
        super(maxSize);
    }

    public final V a(K key) {
        return get(key);
    }

    public final V a(K key, V value) {
        return put(key, value);
    }

    public final V b(K key) {
        return remove(key);
    }
}
