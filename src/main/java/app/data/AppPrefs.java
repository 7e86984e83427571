/*
 * Wraps the data preferences held by the PrefsInitTask singleton and reads typed values from their
 * shared preferences, returning null or -1 when a key is absent.
 */
package app.data;

import preferences.EditingPreferences;
import preferences.PrefsInitTask;

public final class AppPrefs {
  public final EditingPreferences appData;

  public AppPrefs() {
    EditingPreferences editingPreferences = PrefsInitTask.getInstance().dataPreferences;
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editingPreferences, "getInstance().dataPreferences");
    this.appData = editingPreferences;
  }

  public final String getString(String key) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
    return this.appData.sharedPreferences.getString(key, null);
  }

  public final long getLong(String key) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
    // -1 is the missing marker, so a stored -1 cannot be told apart from an absent key.
    return this.appData.sharedPreferences.getLong(key, -1L);
  }
}
