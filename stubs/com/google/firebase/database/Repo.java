// Part of the Realtime Database stand-in: the in-memory tree, its writes and its listeners.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Repo {
    static final Gson GSON = new Gson();
    /** Keys that read as integers come first, in number order, then the rest by text. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Long x = asLong(a), y = asLong(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null) return -1;
            if (y != null) return 1;
            return a.compareTo(b);
        }
    };

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private final List<Object[]> onDisconnect = new ArrayList<>();

    static final class Registration {
        final Path path;
        final ValueEventListener listener;
        final boolean once;

        Registration(Path path, ValueEventListener listener, boolean once) {
            this.path = path;
            this.listener = listener;
            this.once = once;
        }
    }

    synchronized Object get(Path path) {
        Object node = root;
        for (String key : path.keys) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    void set(Path path, Object value) {
        synchronized (this) {
            root = put(root, path.keys, 0, toPlain(value));
        }
        changed(path);
    }

    void update(Path path, Map<String, Object> children) {
        synchronized (this) {
            for (Map.Entry<String, Object> e : children.entrySet()) {
                Path target = path.child(e.getKey());
                root = put(root, target.keys, 0, toPlain(e.getValue()));
            }
        }
        changed(path);
    }

    void addOnDisconnect(Path path, Object value) {
        synchronized (this) {
            onDisconnect.add(new Object[]{path, value});
        }
    }

    void cancelOnDisconnect(Path path) {
        synchronized (this) {
            for (int i = onDisconnect.size() - 1; i >= 0; i--) {
                // A related path also takes in ancestors, so cancelling at /a/b drops a write
                // queued for /a too; the Firebase SDK cancels only writes at this location and
                // below it.
                if (path.related((Path) onDisconnect.get(i)[0])) onDisconnect.remove(i);
            }
        }
    }

    void runOnDisconnect() {
        List<Object[]> writes;
        synchronized (this) {
            writes = new ArrayList<>(onDisconnect);
            onDisconnect.clear();
        }
        for (Object[] write : writes) set((Path) write[0], write[1]);
    }

    void addListener(Path path, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(path, listener, once);
        synchronized (this) {
            if (!once) registrations.add(registration);
        }
        deliver(registration);
    }

    void removeListener(Path path, ValueEventListener listener) {
        synchronized (this) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                Registration r = registrations.get(i);
                if (r.listener == listener && r.path.equals(path)) registrations.remove(i);
            }
        }
    }

    /**
     * Every listener on, above or below the written path is called again with a fresh snapshot
     * even when its own value is unchanged; the Firebase SDK raises a value event only when the
     * data at that listener's path changed.
     */
    private void changed(Path path) {
        List<Registration> hit = new ArrayList<>();
        synchronized (this) {
            for (Registration r : registrations) {
                if (r.path.related(path)) hit.add(r);
            }
        }
        for (Registration r : hit) deliver(r);
    }

    private void deliver(final Registration registration) {
        final DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(this, registration.path), copy(get(registration.path)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean live;
                synchronized (Repo.this) {
                    live = registration.once || registrations.contains(registration);
                }
                if (live) registration.listener.onDataChange(snapshot);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> keys, int index, Object value) {
        if (index == keys.size()) return value;
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>(KEY_ORDER);
        Object child = put(map.get(keys.get(index)), keys, index + 1, value);
        if (child == null) {
            map.remove(keys.get(index));
        } else {
            map.put(keys.get(index), child);
        }
        return map.isEmpty() ? null : map;
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> out = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) out.put(e.getKey(), copy(e.getValue()));
        return out;
    }

    /** Turns what the app writes into the tree's plain form: Map, String, Boolean, Long or Double. */
    static Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Byte || value instanceof Short || value instanceof Integer || value instanceof Long) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0e15 ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Character || value instanceof Enum) return value.toString();
        if (value instanceof Map) {
            Map<?, ?> in = (Map<?, ?>) value;
            // The timestamp placeholder becomes the device clock at write time, not the server's
            // time as in Firebase.
            if (in.size() == 1 && "timestamp".equals(in.get(".sv"))) return System.currentTimeMillis();
            Map<String, Object> out = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> e : in.entrySet()) {
                Object child = toPlain(e.getValue());
                if (child != null) out.put(String.valueOf(e.getKey()), child);
            }
            return out.isEmpty() ? null : out;
        }
        if (value instanceof Collection || value.getClass().isArray()) {
            Map<String, Object> out = new TreeMap<>(KEY_ORDER);
            if (value instanceof Collection) {
                int i = 0;
                for (Object item : (Collection<?>) value) {
                    Object child = toPlain(item);
                    if (child != null) out.put(String.valueOf(i), child);
                    i++;
                }
            } else {
                for (int i = 0; i < Array.getLength(value); i++) {
                    Object child = toPlain(Array.get(value, i));
                    if (child != null) out.put(String.valueOf(i), child);
                }
            }
            return out.isEmpty() ? null : out;
        }
        if (value instanceof JsonElement) return fromJson((JsonElement) value);
        return fromJson(GSON.toJsonTree(value));
    }

    private static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonPrimitive()) {
            JsonPrimitive p = json.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isNumber()) return toPlain(p.getAsDouble());
            return p.getAsString();
        }
        Map<String, Object> out = new TreeMap<>(KEY_ORDER);
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                Object child = fromJson(array.get(i));
                if (child != null) out.put(String.valueOf(i), child);
            }
        } else {
            for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                Object child = fromJson(e.getValue());
                if (child != null) out.put(e.getKey(), child);
            }
        }
        return out.isEmpty() ? null : out;
    }

    private static Long asLong(String key) {
        if (key.isEmpty() || key.length() > 18) return null;
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (!(Character.isDigit(c) || (i == 0 && c == '-' && key.length() > 1))) return null;
        }
        return Long.parseLong(key);
    }
}
