package app.collections;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Set kept in two parallel arrays: element hash codes, and the elements at the same index. Entries
 * with equal hashes sit next to each other, so lookups scan that run in both directions. Arrays of
 * length 4 and 8 are pooled across instances to cut allocations.
 */
public final class ArraySet<E> implements Collection<E>, Set<E> {
    public static final int[] EMPTY_INDICES = new int[0];

    public static final Object[] EMPTY_ELEMENTS = new Object[0];

    // Most arrays kept in each pool.
    private static final int CACHE_SIZE = 10;

    /**
     * Each pool is a linked list through the arrays themselves. Slot 0 of a pooled element array
     * points to the next pooled array, and slot 1 holds its hash array. Access is guarded by the
     * class lock.
     */
    public static Object[] cachePool8;
    public static int poolSize8;

    public static Object[] cachePool4;
    public static int poolSize4;
    public int[] hashes;
    public Object[] elements;
    public int size;
    public MapCollections<E, E> mapCollections;

    public final int indexOf(Object key, int hash) {
        final int N = size;

        // Important fast case: if nothing is in here, nothing to lookup.
        if (N == 0) {
            return -1;
        }

        int index = com.google.gson.internal.c_2.f(hashes, N, hash);

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index;
        }

        // If the key at the returned index matches, that's what we want.
        if (key.equals(elements[index])) {
            return index;
        }

        // Search for a matching key after the index.
        int end;
        for (end = index + 1; end < N && hashes[end] == hash; end++) {
            if (key.equals(elements[end])) return end;
        }

        // Search for a matching key before the index.
        for (int i = index - 1; i >= 0 && hashes[i] == hash; i--) {
            if (key.equals(elements[i])) return i;
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go.  We use the end of the
        // hash chain to reduce the number of array entries that will
        // need to be copied when inserting.
        return ~end;
    }

    /**
     * Returns the index of a null item.
     */
    public final int indexOfNull() {
        final int N = size;

        // Important fast case: if nothing is in here, nothing to lookup.
        if (N == 0) {
            return -1;
        }

        // null is stored with hash 0, so it shares a run with elements whose hashCode is 0 and is
        // told apart by identity.
        int index = com.google.gson.internal.c_2.f(hashes, N, 0);

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index;
        }

        // If the key at the returned index matches, that's what we want.
        if (null == elements[index]) {
            return index;
        }

        // Search for a matching key after the index.
        int end;
        for (end = index + 1; end < N && hashes[end] == 0; end++) {
            if (null == elements[end]) return end;
        }

        // Search for a matching key before the index.
        for (int i = index - 1; i >= 0 && hashes[i] == 0; i--) {
            if (null == elements[i]) return i;
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go.  We use the end of the
        // hash chain to reduce the number of array entries that will
        // need to be copied when inserting.
        return ~end;
    }

    /**
     * Takes arrays of length 4 or 8 from the pool when one is available, otherwise allocates. The
     * link slots are cleared before the array is handed out.
     */
    public final void allocArrays(final int size) {
        if (size == 8) {
            synchronized (ArraySet.class) {
                if (cachePool8 != null) {
                    final Object[] cachedArray = cachePool8;
                    elements = cachedArray;
                    cachePool8 = (Object[]) cachedArray[0];
                    hashes = (int[]) cachedArray[1];
                    cachedArray[1] = cachedArray[0] = null;
                    poolSize8--;
                    return;
                }
            }
        } else if (size == 4) {
            synchronized (ArraySet.class) {
                if (cachePool4 != null) {
                    final Object[] cachedArray = cachePool4;
                    elements = cachedArray;
                    cachePool4 = (Object[]) cachedArray[0];
                    hashes = (int[]) cachedArray[1];
                    cachedArray[1] = cachedArray[0] = null;
                    poolSize4--;
                    return;
                }
            }
        }

        hashes = new int[size];
        elements = new Object[size];
    }

    /**
     * Pools arrays of length 4 or 8 while that pool holds fewer than CACHE_SIZE; other lengths are
     * left to the garbage collector. Slots 2 through size-1 are cleared so pooled arrays keep no
     * elements alive, and slots 0 and 1 are overwritten with the links. Callers must stop using
     * both arrays afterwards.
     */
    public static void recycleArrays(final int[] hashes, final Object[] elements, final int size) {
        if (hashes.length == 8) {
            synchronized (ArraySet.class) {
                if (poolSize8 < CACHE_SIZE) {
                    elements[0] = cachePool8;
                    elements[1] = hashes;
                    for (int i = (size - 1); i >= 2; i--) {
                        elements[i] = null;
                    }
                    cachePool8 = elements;
                    poolSize8++;
                }
            }
        } else if (hashes.length == 4) {
            synchronized (ArraySet.class) {
                if (poolSize4 < CACHE_SIZE) {
                    elements[0] = cachePool4;
                    elements[1] = hashes;
                    for (int i = (size - 1); i >= 2; i--) {
                        elements[i] = null;
                    }
                    cachePool4 = elements;
                    poolSize4++;
                }
            }
        }

    }

    public ArraySet() {
        this(0);
    }

    public ArraySet(int capacity) {
        // Capacity 0 shares the static empty arrays, and add grows from them.
        if (capacity == 0) {
            hashes = EMPTY_INDICES;
            elements = EMPTY_ELEMENTS;
        } else {
            allocArrays(capacity);
        }
        size = 0;
    }

    /**
     * Make the set empty.  All storage is released.
     */
    @Override
    public void clear() {
        if (size != 0) {
            recycleArrays(hashes, elements, size);
            hashes = EMPTY_INDICES;
            elements = EMPTY_ELEMENTS;
            size = 0;
        }
    }

    /**
     * Check whether a value exists in the set.
     *
     * @param key The value to search for.
     * @return Returns true if the value exists, else false.
     */
    @Override
    public boolean contains(Object key) {
        return indexOf(key) >= 0;
    }

    /**
     * Returns the index of a value in the set.
     *
     * @param key The value to search for.
     * @return Returns the index of the value if it exists, else a negative integer.
     */
    public int indexOf(Object key) {
        return key == null ? indexOfNull() : indexOf(key, key.hashCode());
    }

    /**
     * Return true if the array map contains no items.
     */
    @Override
    public boolean isEmpty() {
        return size <= 0;
    }

    /**
     * Adds the specified object to this set. The set is not modified if it
     * already contains the object.
     *
     * @param value the object to add.
     * @return {@code true} if this set is modified, {@code false} otherwise.
     */
    @Override
    public boolean add(E value) {
        final int hash;
        int index;
        if (value == null) {
            hash = 0;
            index = indexOfNull();
        } else {
            hash = value.hashCode();
            index = indexOf(value, hash);
        }
        if (index >= 0) {
            return false;
        }

        index = ~index;
        final int N = size;
        if (N >= hashes.length) {
            // Growth goes to 4 below 4 elements, to 8 below 8, then by half again. Example: 8
            // grows to 12, and 12 to 18.
            int n = N >= 8 ? (N + (N >> 1))
                           : (N >= 4 ? 8 : 4);

            final int[] ohashes = hashes;
            final Object[] oarray = elements;
            allocArrays(n);

            // The contents must be copied out before the old arrays are recycled, since recycling
            // overwrites their first two slots.
            if (hashes.length > 0) {
                System.arraycopy(ohashes, 0, hashes, 0, ohashes.length);
                System.arraycopy(oarray, 0, elements, 0, oarray.length);
            }

            recycleArrays(ohashes, oarray, size);
        }

        // Shifts the tail right by one to open the slot at the insertion point.
        if (index < N) {
            System.arraycopy(hashes, index, hashes, index + 1, N - index);
            System.arraycopy(elements, index, elements, index + 1, N - index);
        }

        hashes[index] = hash;
        elements[index] = value;
        size++;
        return true;
    }

    /**
     * Remove an existing value from the set.
     *
     * @param key The value to remove.
     * @return Returns true if the value was found and removed, else false.
     */
    @Override
    public boolean remove(Object key) {
        final int index = indexOf(key);
        if (index >= 0) {
            removeAt(index);
            return true;
        }
        return false;
    }

    /**
     * Remove the value at the given index.
     *
     * @param index The desired index, must be between 0 and {@link #size()}-1.
     * @return Returns the value that was stored at this index.
     */
    public E removeAt(int index) {
        final Object oldVal = elements[index];
        // Removing the last element sends the arrays to the pool and goes back to the shared empty
        // arrays.
        if (size <= 1) {
            recycleArrays(hashes, elements, size);
            hashes = EMPTY_INDICES;
            elements = EMPTY_ELEMENTS;
            size = 0;
        } else {
            // Shrinks when capacity is over 8 and under a third of it is used. The new length is
            // half again the current count, or 8. Example: capacity 36 holding 11 elements becomes
            // 16.
            if (hashes.length > 8 && size < hashes.length / 3) {
                // Shrunk enough to reduce size of arrays, but never below 8.
                final int n = size > 8 ? size + (size >> 1) : 8;

                final int[] ohashes = hashes;
                final Object[] oarray = elements;
                allocArrays(n);

                size--;
                if (index > 0) {
                    System.arraycopy(ohashes, 0, hashes, 0, index);
                    System.arraycopy(oarray, 0, elements, 0, index);
                }
                if (index < size) {
                    System.arraycopy(ohashes, index + 1, hashes, index, size - index);
                    System.arraycopy(oarray, index + 1, elements, index, size - index);
                }
            } else {
                size--;
                if (index < size) {
                    System.arraycopy(hashes, index + 1, hashes, index, size - index);
                    System.arraycopy(elements, index + 1, elements, index, size - index);
                }
                // Clears the vacated slot so the removed element can be collected. The stale hash
                // beyond size is ignored, since lookups stop at size.
                elements[size] = null;
            }
        }
        return (E) oldVal;
    }

    /**
     * Return the number of items in this set.
     */
    @Override
    public int size() {
        return size;
    }

    @Override
    public Object[] toArray() {
        final Object[] result = new Object[size];
        System.arraycopy(elements, 0, result, 0, size);
        return result;
    }

    @Override
    public <T> T[] toArray(T[] array) {
        final T[] result = array.length < size
                ? (T[]) Array.newInstance(array.getClass().getComponentType(), size) : array;
        System.arraycopy(elements, 0, result, 0, size);
        // Following the Collection contract, the slot after the last element is nulled when the
        // given array is larger.
        if (result.length > size) {
            result[size] = null;
        }
        return result;
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation grows the arrays once for the whole collection
     * and then calls {@link #add(Object)} sequentially on each item.
     *
     * <p>Note that this is <em>not</em> copy-on-write. If any calls to add() succeed,
     * the final state of the set will be different from its initial state. This
     * class does not support rolling back in the event of an exception.
     *
     */
    @Override
    public boolean addAll(Collection<? extends E> collection) {
        final int minimumCapacity = collection.size() + size;
        boolean result = false;
        // Grows once to exactly the combined size, so duplicates in the collection leave spare
        // capacity. As in add, contents are copied before recycling.
        if (hashes.length < minimumCapacity) {
            final int[] ohashes = hashes;
            final Object[] oarray = elements;
            allocArrays(minimumCapacity);
            if (size > 0) {
                System.arraycopy(ohashes, 0, hashes, 0, size);
                System.arraycopy(oarray, 0, elements, 0, size);
            }
            recycleArrays(ohashes, oarray, size);
        }
        for (E value : collection) {
            result |= add(value);
        }
        return result;
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation returns false if the object is not a set, or
     * if the sets have different sizes.  Otherwise, for each value in this
     * set, it checks to make sure the value also exists in the other set.
     * If any value doesn't exist, the method returns false; otherwise, it
     * returns true.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object instanceof Set) {
            Set<?> set = (Set<?>) object;
            if (size() != set.size()) {
                return false;
            }
            // Another set may throw on null or on an element of the wrong type; either case counts
            // as not equal.
            try {
                for (int i = 0; i < size; i++) {
                    Object mine = elements[i];
                    if (!set.contains(mine)) {
                        return false;
                    }
                }
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }
            return true;
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Sum of element hashes with null as 0, matching the Set hashCode contract so equal sets
        // of other classes hash alike.
        int[] hashes = this.hashes;
        int result = 0;
        for (int i = 0, s = size; i < s; i++) {
            result += hashes[i];
        }
        return result;
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation returns false if any item in the collection is
     * not found in the set.
     */
    @Override
    public boolean containsAll(Collection<?> collection) {
        Iterator<?> it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation removes every item of the collection from
     * this set and returns true if any of them was present.
     */
    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean result = false;
        Iterator<?> it = collection.iterator();
        while (it.hasNext()) {
            result |= remove(it.next());
        }
        return result;
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation determines the difference between this set
     * and the given collection. It iterates in reverse order to avoid copying
     * the entire set for values present in the collection.
     */
    @Override
    public boolean retainAll(Collection<?> collection) {
        boolean result = false;
        // Going backwards keeps indexes valid, since removing at i only moves elements that were
        // already checked.
        for (int i = size - 1; i >= 0; i--) {
            if (!collection.contains(elements[i])) {
                removeAt(i);
                result = true;
            }
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public Iterator<E> iterator() {
        // The iterator comes from a key-set view that is created once and reused.
        if (mapCollections == null) {
            mapCollections = (MapCollections<E, E>) new SetCollections(this);
        }
        MapCollections<E, E> collections = mapCollections;
        if (collections.mKeySet == null) {
            collections.mKeySet = collections.new KeySet();
        }
        return collections.mKeySet.iterator();
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        StringBuilder builder = new StringBuilder(size * 14);
        builder.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            Object value = elements[i];
            // A set containing itself prints a marker instead of recursing forever.
            if (value != this) {
                builder.append(value);
            } else {
                builder.append("(this Set)");
            }
        }
        return builder.append('}').toString();
    }
}
