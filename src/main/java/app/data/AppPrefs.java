package app.data;

import preferences.EditingPreferences;
import preferences.PrefsInitTask;

public final class AppPrefs {
  public final EditingPreferences appData;

  public AppPrefs() {
    EditingPreferences editingPreferences = PrefsInitTask.getInstance().appData;
    yb.b_2.h(editingPreferences, "getInstance().appData");
    this.appData = editingPreferences;
  }

  public final String getString(String key) {
    yb.b_2.i(key, "key");
    // Returns null when the key was never stored.
    return this.appData.preferences.getString(key, null);
  }

  public final long getLong(String key) {
    yb.b_2.i(key, "key");
    // Returns -1 when the key is missing, so an absent timestamp shows up as -1.
    return this.appData.preferences.getLong(key, -1L);
  }
}
