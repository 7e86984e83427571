package app.util;

import android.os.Bundle;

import com.google.firebase.perf.logging.AndroidLogger;

/**
 * Holds a copy of a Bundle so that later changes to the caller's bundle do not show up here.
 */
public final class SafeBundle {
  public static final AndroidLogger logger = AndroidLogger.getInstance();
  public final Bundle bundle;

  public SafeBundle(Bundle bundle) {
    this.bundle = ((Bundle)bundle.clone());
  }

  public SafeBundle() {
    this.bundle = ((Bundle)new Bundle().clone());
  }

  public final boolean hasKey(String key) {
    // A null key returns false instead of being passed to the bundle.
    return key != null ? this.bundle.containsKey(key) : false;
  }
}
