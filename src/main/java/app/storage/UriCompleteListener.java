package app.storage;

import android.net.Uri;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Objects;

import dispatch.CallbackDispatch;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Finishes a fetch started by UriFetchTask.
 */
public class UriCompleteListener implements OnCompleteListener<Uri> {
	public final StorageLoader cache;
	public final String key;

	public UriCompleteListener(final StorageLoader cache, final String key) {
		this.cache = cache;
		this.key = key;
	}

	@Override
	public void onComplete(Task<Uri> uriTask) {
		// A failed task leaves uri null, and queued callbacks are still notified with null.
		Uri uri = null;
		if (uriTask.isSuccessful()) {
			uri = uriTask.getResult();
		}

		StorageLoader cache = this.cache;
		String imageKey = key;
		Objects.requireNonNull(cache);
		// An empty key returns early, so nothing is cached and no callbacks are notified.
		if (TextUtils.isEmpty(imageKey)) {
			return;
		}
		// Only successes are cached, so a failed key is fetched again on the next request.
		if (uri != null) {
			cache.uriCache.put(imageKey, uri);
		}
		// Removing the list lets the next request for this key start a fresh fetch.
		// Under the loader's lock, as in UriFetchTask, so no callback joins a list already removed.
		List<SoftReference<StorageLoader.UriCallback>> notificationTargets;
		synchronized (cache) {
			notificationTargets = cache.pendingCallbacks.remove(imageKey);
		}
		if (notificationTargets != null) {
			cache.mainHandler.post(new CallbackDispatch(notificationTargets, uri, 3));
		}
	}
}
