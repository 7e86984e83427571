package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.firebase.events.Publisher;

/** Holds the data auto-collection default, read from the preferences or the manifest meta-data. */
public class DataCollectionConfig {
  /**
   * The same key is looked up in the preferences and in the manifest meta-data, so a stored value
   * takes precedence over the manifest one.
   */
  private static final String DATA_COLLECTION_DEFAULT_ENABLED = "firebase_data_collection_default_enabled";

  public final SharedPreferences prefs;
  public final Context context;
  public final Publisher consent;

  public boolean dataCollectionEnabled;

  public DataCollectionConfig(
      Context context, String persistenceKey, Publisher consent) {
    // Device-protected storage where the platform has it, so the flag is readable before unlock.
    Context deviceProtected = ContextCompat.createDeviceProtectedStorageContext(context);
    this.context = deviceProtected != null ? deviceProtected : context;

    // The file name includes persistenceKey, so each key gets its own preference file and its own
    // stored flag.
    prefs = this.context.getSharedPreferences(
        "com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
    this.consent = consent;

    // Read once here; later changes to the preferences do not update this field.
    dataCollectionEnabled = readAutoDataCollectionEnabled();
  }

  /**
   * Reads the data auto-collection default from the preferences, then from the manifest meta-data.
   * Defaults to {@code true} when it is present in neither.
   */
  private boolean readAutoDataCollectionEnabled() {
    // contains() is checked first so that a stored false is kept instead of falling through to the
    // manifest.
    if (prefs.contains(DATA_COLLECTION_DEFAULT_ENABLED)) {
      return prefs.getBoolean(DATA_COLLECTION_DEFAULT_ENABLED, true);
    }
    // Read from the application's manifest meta-data.
    try {
      PackageManager packageManager = context.getPackageManager();
      if (packageManager != null) {
        ApplicationInfo applicationInfo =
            packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        if (applicationInfo != null
            && applicationInfo.metaData != null
            && applicationInfo.metaData.containsKey(DATA_COLLECTION_DEFAULT_ENABLED)) {
          return applicationInfo.metaData.getBoolean(DATA_COLLECTION_DEFAULT_ENABLED);
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      // This shouldn't happen as we read from our own package name.
    }
    // Also reached when there is no package manager, no application info or no meta-data entry.
    return true;
  }

}
