/*
 * Presents another List by forwarding get, size, set, add at an index and remove at an index to
 * it. AbstractList builds add(Object), iterators, subList and equality from these five calls, so
 * every change made through any of them lands in the wrapped list.
 */
package jallanex.core.collections.decorator;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.List;

/**
 * {@link java.util.List}のデコレータ実装クラスです。
 *
 */
public class DecoratedList extends AbstractList implements Serializable {

    private static final long serialVersionUID = 1L;

    protected final List list;

    /**
     * A null backing list is rejected here, so every later call can delegate without checks.
     */
    public DecoratedList(List list) {
        if (list == null) throw new NullPointerException();
        this.list = list;
    }

    public Object get(int index) {
        return list.get(index);
    }
    public int size() {
        return list.size();
    }
    public Object set(int index, Object element) {
        return list.set(index, element);
    }
    public void add(int index, Object element) {
        list.add(index, element);
    }
    public Object remove(int index) {
        return list.remove(index);
    }
}
