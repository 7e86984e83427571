/*
 * Adds the java.util.Map interface on top of SimpleArrayMap's array storage. A single
 * MapCollections adapter, created lazily, backs the entry, key and value views. Its callbacks read
 * the inherited mSize and mArray directly and send every change back through this map's own put,
 * setValueAt, removeAt and clear. The views therefore hold no copy of the data and always reflect
 * the map's current contents.
 */
package app.collections;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K,V> extends SimpleArrayMap<K,V> implements Map<K,V> {
    public MapCollections<K,V> collections;
    
    public ArrayMap() {
        super();
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }

    /**
     * A null map leaves this map empty instead of throwing.
     */
    public ArrayMap(SimpleArrayMap<K, V> map) {
        if (map != null) {
            putAll(map);
        }
    }

    /**
     * Builds the adapter on the first call and caches it in collections. Later calls return the
     * same instance, so the view sets cached inside it are shared by all callers.
     */
    public final MapCollections<K,V> getCollections() {
        if (collections == null) {
            collections = new MapCollections<K,V>() {
                    @Override
                    public int colGetSize() {
                        return mSize;
                    }
                    @Override
                    public Object colGetEntry(int index, int offset) {
                        // Each entry takes two adjacent slots in mArray: index 3 with offset 1
                        // reads mArray[7], the slot right after mArray[6].
                        return mArray[(index<<1) + offset];
                    }
                    @Override
                    public int colIndexOfKey(Object key) {
                        return ArrayMap.this.indexOfKey(key);
                    }
                    @Override
                    public int colIndexOfValue(Object value) {
                        return ArrayMap.this.indexOfValue(value);
                    }
                    @Override
                    public void colPut(K key, V value) {
                        ArrayMap.this.put(key, value);
                    }
                    @Override
                    public V colSetValue(int index, V value) {
                        return ArrayMap.this.setValueAt(index, value);
                    }
                    @Override
                    public void colRemoveAt(int index) {
                        ArrayMap.this.removeAt(index);
                    }
                    @Override
                    public void colClear() {
                        ArrayMap.this.clear();
                    }
                    @Override
                    public Map<K,V> colGetMap() {
                        return ArrayMap.this;
                    }
                };
        }
        return collections;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Grows storage once for the whole incoming map so the put loop below does not resize
        // repeatedly. Keys already present still count toward this figure, so capacity may end up
        // above the final size.
        ensureCapacity(mSize + map.size());
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Set<Map.Entry<K,V>> entrySet() {
        MapCollections<K,V> mapCollections = getCollections();
        // The view is created once and kept in the adapter, so repeated entrySet calls return the
        // same live set; keySet and values follow the same pattern.
        if (mapCollections.mEntrySet == null) {
            mapCollections.mEntrySet = mapCollections.new EntrySet();
        }
        return mapCollections.mEntrySet;
    }

    @Override
    public Set<K> keySet() {
        MapCollections<K,V> mapCollections = getCollections();
        if (mapCollections.mKeySet == null) {
            mapCollections.mKeySet = mapCollections.new KeySet();
        }
        return mapCollections.mKeySet;
    }

    @Override
    public Collection<V> values() {
        MapCollections<K,V> mapCollections = getCollections();
        if (mapCollections.mValues == null) {
            mapCollections.mValues = mapCollections.new ValuesCollection();
        }
        return mapCollections.mValues;
    }
}
