/*
 * Resolves download URIs for files in a Firebase Storage bucket, caches each result under a
 * prefixed key and hands it to callbacks on the main handler. doInit must run before any load
 * call, because it sets the root reference and creates both maps. A cache hit posts the callback
 * straight to the main handler. A miss posts a UriFetchTask to the worker handler, which groups
 * concurrent requests for one key so a single fetch answers them all.
 */
package app.storage;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import events.AnalyticsEventBuilder;

import app.init.Initializer;

import com.google.firebase.FirebaseApp;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public class StorageLoader extends Initializer {

	public StorageReference storageRef;

	public Handler mainHandler;
	public Handler workerHandler;

	public ConcurrentHashMap<String, Uri> uriCache;
	/**
	 * Callbacks waiting on an in-flight fetch, keyed like uriCache; the lists are created, joined
	 * and removed only under this loader's monitor.
	 */
	public ConcurrentHashMap<String, List<SoftReference<UriCallback>>> pendingCallbacks;

	public StorageLoader(final Handler mainHandler, final Handler workerHandler) {
		this.mainHandler = mainHandler;
		this.workerHandler = workerHandler;
	}

	@Override
	public AnalyticsEventBuilder getInitEvent() {
		return new AnalyticsEventBuilder("storage_init");
	}

	@Override
	public boolean doInit() {

		FirebaseApp firebaseApp = FirebaseApp.getInstance();
		String bucketName = firebaseApp.getOptions().getStorageBucket();

		FirebaseStorage storage;
		if (bucketName == null) {
			storage = FirebaseStorage.getInstance(firebaseApp);
		} else {
			storage = FirebaseStorage.getInstance(firebaseApp, "gs://" + bucketName);
		}
		StorageReference root = storage.getReference();
		// Fails initialisation instead of leaving storageRef pointing at no bucket.
		if (TextUtils.isEmpty(root.getBucket())) {
			throw new IllegalStateException("FirebaseApp was not initialized with a bucket name.");
		}
		storageRef = root;

		uriCache = new ConcurrentHashMap<>();
		pendingCallbacks = new ConcurrentHashMap<>();
		return true;
	}

	public void loadContent(String fileName, UriCallback callback) {
		// The c_ and i_ prefixes keep a content file and an icon of the same name apart in the
		// cache, e.g. "a.png" is stored as c_a.png or i_a.png.
		String key = "c_" + fileName;
		fetchUri(key, storageRef.child("content/" + fileName), callback);
	}

	public final void fetchUri(String key, StorageReference storageRef, UriCallback callback) {

		Uri uri = uriCache.get(key);
		if (uri != null) {
			// Even a cache hit is posted, so the callback always runs later on the main handler
			// and never inside this call.
			mainHandler.post(() -> callback.onUriReady(uri));
			return;
		}

		workerHandler.post(new UriFetchTask(this, key, callback, storageRef));
	}

	public void loadIcon(String fileName, UriCallback callback) {
		String key = "i_" + fileName;

		fetchUri(key, storageRef.child("icons/" + fileName), callback);
	}

	public interface UriCallback {
		void onUriReady(Uri uri);
	}
}
