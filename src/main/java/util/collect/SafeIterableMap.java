/*
 * A map whose entries form a head-to-tail chain. Every iterator is built from that chain and
 * registered in a weak map, so the map keeps track of live iterators without keeping them alive.
 * Equality, hashing and text output are all computed by iterating the entries.
 */
package util.collect;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class SafeIterableMap implements Iterable {
    public CardItem head;
    public CardItem tail;

    public final WeakHashMap iterators = new WeakHashMap();
    public int size = 0;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap map = (SafeIterableMap)obj;
        // Comparing sizes first rejects most unequal maps before any entries are walked.
        if (this.size != map.size) {
            return false;
        }
        Iterator iterator1 = this.iterator();
        Iterator iterator2 = map.iterator();
        while (true) {
            MapIterator iteratorImpl1 = (MapIterator) iterator1;
            if (!iteratorImpl1.hasNext()) break;
            MapIterator iteratorImpl2 = (MapIterator) iterator2;
            if (!iteratorImpl2.hasNext()) {
                return false;
            }
            Map.Entry entry1 = (Map.Entry) iteratorImpl1.next();
            Object entry2 = iteratorImpl2.next();
            // Entries are compared pairwise in iteration order, so two maps holding the same pairs
            // in a different order are not equal.
            if (entry1 == null && entry2 != null) {
                return false;
            }
            if (entry1 != null && !entry1.equals(entry2)) {
                return false;
            }
        }
        Iterator iterator3 = iterator2;
        // This map is exhausted at this point, so the maps are equal only if the other one has no
        // entries left either.
        return !((MapIterator)iterator3).hasNext();
    }

    @Override
    public final int hashCode() {
        // Summing the entry hashes gives a result that does not depend on order, which is still
        // consistent with equals: maps that are equal have the same entries and therefore the same
        // sum.
        int result = 0;
        MapIterator iterator = (MapIterator)this.iterator();
        while (iterator.hasNext()) {
            result += ((Map.Entry) iterator.next()).hashCode();
        }
        return result;
    }

    @Override
    public final Iterator iterator() {
        MapIterator iterator = new MapIterator(this.head, this.tail, 0);
        // Live iterators are tracked weakly.
        this.iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator iterator = (MapIterator)this.iterator();
        while (iterator.hasNext()) {
            sb.append(((Map.Entry)iterator.next()).toString());
            // The separator is appended only when another entry follows, giving output like "[a=1,
            // b=2]".
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
