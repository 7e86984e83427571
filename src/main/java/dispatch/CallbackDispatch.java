/*
 * Runs as a Runnable: on run() it walks the callback list in order and hands the same uri, which
 * may be null, to each callback whose reference has not been cleared.
 */
package dispatch;

import android.net.Uri;

import java.lang.ref.SoftReference;
import java.util.List;

import app.storage.StorageLoader;

/** Hands a fetched URI (or null on failure) to every queued callback that is still alive. */
public final class CallbackDispatch implements Runnable {

    /**
     * The caller's list is stored without copying, so entries it adds or removes before run()
     * executes are the ones delivered to.
     */
    public final List<SoftReference<StorageLoader.UriCallback>> callbacks;
    public final Uri uri;
    public final int kind;

    public CallbackDispatch(List<SoftReference<StorageLoader.UriCallback>> callbacks, Uri uri, int kind) {
        this.callbacks = callbacks;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (SoftReference<StorageLoader.UriCallback> ref : callbacks) {
            // The garbage collector can clear a soft reference under memory pressure; such a
            // callback is skipped and gets no notice at all.
            StorageLoader.UriCallback callback = ref.get();
            if (callback != null) {
                callback.onUriReady(uri);
            }
        }
    }
}
