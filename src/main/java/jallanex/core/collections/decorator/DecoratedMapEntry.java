/*
 * Wraps a Map.Entry and forwards getKey, getValue and setValue to it. equals and hashCode are
 * computed here from getKey and getValue, not forwarded, so a subclass overriding those getters
 * changes equality as well.
 */
package jallanex.core.collections.decorator;

import java.util.Map;

/**
 * {@link Map.Entry}のデコレータ実装クラスです。
 *
 */
public class DecoratedMapEntry implements Map.Entry {

    protected final Map.Entry entry;

    public DecoratedMapEntry(Map.Entry entry) {
        if (entry == null) throw new NullPointerException();
        this.entry = entry;
    }

    public Object getKey() {
        return entry.getKey();
    }
    public Object getValue() {
        return entry.getValue();
    }
    public Object setValue(Object value) {
        return entry.setValue(value);
    }

    /**
     * Equal to any Map.Entry with an equal key and value, as the Map.Entry contract asks.
     */
    public boolean equals(Object o) {
        if (!(o instanceof Map.Entry)) return false;
        Map.Entry e = (Map.Entry)o;
        return eq(getKey(), e.getKey()) && eq(getValue(), e.getValue());
    }
    public int hashCode() {
        Object key = getKey();
        Object value = getValue();
        // Null parts count as 0, so key "a" with a null value hashes to "a".hashCode(); other
        // Map.Entry classes use the same formula.
        return ((key == null) ? 0 : key.hashCode()) ^ ((value == null) ? 0 : value.hashCode());
    }

    private static boolean eq(Object a, Object b) {
        return (a == null) ? b == null : a.equals(b);
    }
}
