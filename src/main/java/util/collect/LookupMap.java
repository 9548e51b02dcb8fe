/*
 * The get method reads only the cache map, returning null for absent keys and casting each hit to
 * CardItem.
 */
package util.collect;

import java.util.HashMap;

public final class LookupMap extends SafeIterableMap {
    public final HashMap cache = new HashMap();

    public final CardItem get(Object key) {
        return (CardItem)this.cache.get(key);
    }
}
