/*
 * Wraps a list only when it implements RandomAccess, so the decorator can carry that marker
 * itself. The check runs after super(list) because the superclass constructor must come first.
 * Sublists are wrapped the same way and must pass the same check.
 */
package jallanex.core.collections.decorator;

import java.util.List;
import java.util.RandomAccess;

/**
 * {@link java.util.List}で{@link java.util.RandomAccess}である場合の抽象デコレータ実装です。
 *
 */
public class DecoratedRandomAccessList extends DecoratedList implements RandomAccess {

    private static final long serialVersionUID = 621019257733907478L;

    public DecoratedRandomAccessList(List list) {
        super(list);
        if (!(list instanceof RandomAccess)) {
            throw new IllegalArgumentException(new StringBuffer("not implements ")
            .append("RandomAccess. ").append(list.getClass())
            .toString());
        }
    }

    public List subList(int fromIndex, int toIndex) {
        return new DecoratedRandomAccessList(list.subList(fromIndex, toIndex));
    }
}
