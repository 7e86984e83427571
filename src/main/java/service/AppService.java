package service;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler the component hands out (e.g. to StorageLoader).
 */
public class AppService extends Handler {
    public AppService() {
        super(Looper.getMainLooper());
    }
}
