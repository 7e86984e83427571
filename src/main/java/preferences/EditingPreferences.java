/*
 * Wraps one private SharedPreferences file, opened by name in the constructor, with one-call
 * writers and typed readers. Each writer opens its own editor and applies it, so the in-memory
 * values change at once while the disk write happens in the background. Several puts in a row are
 * therefore separate commits, not one batch. put chooses the typed setter from the value's runtime
 * class.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * One named SharedPreferences file with write-through helpers (each put is applied at once).
 */
public class EditingPreferences {
    /**
     * Every reader and writer below goes through this one handle, so all instances opened with the
     * same name see the same values.
     */
    public final SharedPreferences sharedPreferences;

    public EditingPreferences(Context context, String name) {
        this.sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Stores a value by its runtime type; a null value removes the key.
     */
    @SuppressWarnings("unchecked")
    public void put(String key, Object value) {
        // put builds its edit on a single editor, so the typed setter or the removal is applied as
        // one commit.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            // A boxed Integer is unboxed here and must later be read with getInt; reading it with
            // getLong throws ClassCastException.
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            // The cast is unchecked, so a set that holds elements other than Strings is not
            // rejected at this point.
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Any other type is saved as its toString text, so it can only be read back as a
            // String, never as the original type.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    /**
     * Unlike getString, this has no default to pass; a missing key gives null.
     */
    public String getStringValue(String key) {
        return sharedPreferences.getString(key, null);
    }

    /**
     * Per SharedPreferences, a key that holds another type throws ClassCastException rather than
     * returning the default.
     */
    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public Map<String, ?> getAll() {
        return sharedPreferences.getAll();
    }
}
