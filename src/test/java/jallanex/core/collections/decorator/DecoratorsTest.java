/*
 * Checks that the decorated map-entry set and random-access list write through to what they wrap.
 * The entry-set test wraps a HashMap's entry set, whose order is not fixed, so each step reads
 * keys back from the entry or map instead of assuming that a or b comes first.
 */
package jallanex.core.collections.decorator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class DecoratorsTest {

    @Test
    public void mapEntrySet() {
        Map map = new HashMap();
        map.put("a", "1");
        map.put("b", "2");
        Set set = new DecoratedMapEntrySet(map.entrySet());

        Iterator i = set.iterator();
        Map.Entry e = (Map.Entry)i.next();
        assertTrue(e instanceof DecoratedMapEntry);
        // The new value must show in the HashMap, since the decorated entry forwards setValue.
        e.setValue("9");
        assertEquals("9", map.get(e.getKey()));
        // assertEquals calls e.equals, which compares key and value, so a SimpleEntry with the
        // same pair matches, one with value 8 does not, and the hashes must agree.
        assertEquals(e, new AbstractMap.SimpleEntry(e.getKey(), "9"));
        assertFalse(e.equals(new AbstractMap.SimpleEntry(e.getKey(), "8")));
        assertEquals(new AbstractMap.SimpleEntry(e.getKey(), "9").hashCode(), e.hashCode());

        assertTrue(set.contains(new AbstractMap.SimpleEntry("a", map.get("a"))));
        assertFalse(set.contains(new AbstractMap.SimpleEntry("a", "x")));
        // A bare key is not an entry, so removing "a" changes nothing; removing the matching entry
        // for b deletes b from the map.
        assertFalse(set.remove("a"));
        assertTrue(set.remove(new AbstractMap.SimpleEntry("b", map.get("b"))));
        assertFalse(map.containsKey("b"));
        assertEquals(1, set.size());
        // The set is expected to refuse single and bulk additions, even an empty bulk add.
        try {
            set.add(new AbstractMap.SimpleEntry("c", "3"));
            fail();
        } catch (UnsupportedOperationException ex) {
        }
        try {
            set.addAll(Collections.EMPTY_SET);
            fail();
        } catch (UnsupportedOperationException ex) {
        }

        // Removing through the iterator and clearing the set must both empty the backing map.
        i = set.iterator();
        i.next();
        i.remove();
        assertTrue(map.isEmpty() && set.isEmpty());
        map.put("c", "3");
        set.clear();
        assertTrue(map.isEmpty());
    }

    @Test
    public void randomAccessList() {
        // An ArrayList copy is used because the list from Arrays.asList is fixed-size and would
        // reject add and remove.
        List backing = new ArrayList(Arrays.asList(new String[] {"a", "b", "c"}));
        List list = new DecoratedRandomAccessList(backing);
        assertEquals("b", list.get(1));
        list.set(0, "x");
        list.add("d");
        // Traced: a,b,c becomes x,b,c after set, x,b,c,d after add, and x,c,d after removing index
        // 1.
        list.remove(1);
        assertEquals(Arrays.asList(new String[] {"x", "c", "d"}), backing);

        // subList(1, 3) covers c and d, and writing its index 0 replaces backing index 1.
        List sub = list.subList(1, 3);
        assertTrue(sub instanceof DecoratedRandomAccessList);
        sub.set(0, "y");
        assertEquals("y", backing.get(1));
        // A LinkedList is expected to be refused, with a message that names LinkedList.
        try {
            new DecoratedRandomAccessList(new LinkedList());
            fail();
        } catch (IllegalArgumentException ex) {
            assertTrue(ex.getMessage().indexOf("LinkedList") != -1);
        }
    }
}
