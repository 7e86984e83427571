package sorting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders a map's entries by their values (which must be Comparable). The size is the expected
 * number of entries.
 */
public final class MapSorter {
    public final int size;

    public MapSorter(int size) {
        this.size = size;
    }

    /** A new map with the same entries, ordered by value: highest first when descending. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public LinkedHashMap sortByValue(Map map, boolean descending) {
        List<Map.Entry> entries = new ArrayList<>(map.entrySet());
        Comparator<Map.Entry> byValue = (a, b) -> ((Comparable) a.getValue()).compareTo(b.getValue());
        Collections.sort(entries, descending ? byValue.reversed() : byValue);
        LinkedHashMap sorted = new LinkedHashMap(Math.max(size, entries.size()));
        for (Map.Entry entry : entries) {
            sorted.put(entry.getKey(), entry.getValue());
        }
        return sorted;
    }
}
