// Part of the Realtime Database stand-in: a path of child keys from the root.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class Path {
    static final Path ROOT = new Path(Collections.<String>emptyList());
    final List<String> keys;

    private Path(List<String> keys) {
        this.keys = keys;
    }

    Path child(String relative) {
        if (relative == null) throw new NullPointerException("path");
        List<String> list = new ArrayList<>(keys);
        for (String part : relative.split("/")) {
            if (part.isEmpty()) continue;
            if (part.matches(".*[.#$\\[\\]].*")) {
                throw new DatabaseException("Invalid Firebase Database path: " + relative
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
            list.add(part);
        }
        return new Path(Collections.unmodifiableList(list));
    }

    Path parent() {
        return keys.isEmpty() ? null : new Path(keys.subList(0, keys.size() - 1));
    }

    String lastKey() {
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }

    /** True when one path lies on or under the other. */
    boolean related(Path other) {
        int n = Math.min(keys.size(), other.keys.size());
        return keys.subList(0, n).equals(other.keys.subList(0, n));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Path && ((Path) o).keys.equals(keys);
    }

    @Override
    public int hashCode() {
        return keys.hashCode();
    }

    @Override
    public String toString() {
        return "/" + String.join("/", keys);
    }
}
