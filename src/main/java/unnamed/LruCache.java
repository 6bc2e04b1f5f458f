/*
 * Bounded cache built on LinkedHashMap in access order. Each lookup moves its entry to the end,
 * and after each store the least recently used entry is dropped once size exceeds maxSize.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

final class LruCache<K, V> extends LinkedHashMap<K, V> implements SimpleCache<K, V> {
    private final int maxSize;

    LruCache(int paramInt) {
        // The third argument, true, selects access order. maxSize is also the initial capacity,
        // and 0.7 is the load factor.
        super(paramInt, 0.7F, true);
        this.maxSize = paramInt;
    }

    public final V lookup(K paramTK) {
        return this.get(paramTK);
    }

    public final void store(K paramTK, V paramTV) {
        this.put(paramTK, paramTV);
    }

    public final void clear() {
        super.clear();
    }

    protected final boolean removeEldestEntry(Map.Entry<K, V> paramEntry) {
        // With maxSize 2, storing a third key makes size 3 > 2, so the least recently accessed
        // entry is removed.
        return this.size() > this.maxSize;
    }

    public final int size() {
        return super.size();
    }
}
