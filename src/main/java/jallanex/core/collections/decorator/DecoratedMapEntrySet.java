/*
 * Presents a backing set of map entries as a view in which every entry is passed through
 * decorateEntry, both when iteration hands it out and when contains or remove looks it up. Size,
 * emptiness and clear go straight to the backing set, and adding is refused.
 */
package jallanex.core.collections.decorator;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * {@link Map.Entry} Setのデコレータ実装クラスです。
 *
 */
public class DecoratedMapEntrySet extends AbstractSet implements Serializable {

    private static final long serialVersionUID = 2047786192836234539L;

    protected final Set set;

    public DecoratedMapEntrySet(Set entrySet) {
        if (entrySet == null) throw new NullPointerException();
        set = entrySet;
    }

    public int size() {
        return set.size();
    }
    public boolean isEmpty() {
        return set.isEmpty();
    }
    public void clear() {
        set.clear();
    }

    public Iterator iterator() {
        // The anonymous iterator keeps the backing iterator and overrides only next, so each entry
        // it returns is wrapped on the fly.
        return new DecoratedIterator(set.iterator()) {
            public Object next() {
                return decorateEntry((Map.Entry)i.next());
            }
        };
    }
    /**
     * Anything that is not a Map.Entry gives false without touching the backing set. An entry is
     * wrapped before the backing set compares it.
     */
    public boolean remove(Object o) {
        return (o instanceof Map.Entry)?set.remove(decorateEntry((Map.Entry)o)):false;
    }
    public boolean contains(Object o) {
        return (o instanceof Map.Entry)?set.contains(decorateEntry((Map.Entry)o)):false;
    }

    public boolean add(Object o) {
        throw new UnsupportedOperationException();
    }
    public boolean addAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    /**
     * Iteration, contains and remove all wrap entries through this one method.
     */
    protected Map.Entry decorateEntry(Map.Entry entry) {
        return new DecoratedMapEntry(entry);
    }
}
