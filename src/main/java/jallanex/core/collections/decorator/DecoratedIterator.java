/*
 * Passes hasNext, next and remove straight to the iterator given at construction, refusing null
 * there so no call needs a check; subclasses reach it through the protected field.
 */
package jallanex.core.collections.decorator;

import java.util.Iterator;

/**
 * {@link java.util.Iterator}のデコレータ実装クラスです。
 *
 */
public class DecoratedIterator implements Iterator {

    protected final Iterator i;

    public DecoratedIterator(Iterator i) {
        if (i == null) throw new NullPointerException();
        this.i = i;
    }

    public boolean hasNext() {
        return i.hasNext();
    }
    public Object next() {
        return i.next();
    }
    public void remove() {
        i.remove();
    }
}
