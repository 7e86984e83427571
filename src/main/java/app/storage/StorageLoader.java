package app.storage;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import events.AnalyticsEventBuilder;

import app.init.Initializer;

import checks.Preconditions;

import cloudstorage.CloudStorage;
import cloudstorage.StorageRef;

import firebase.CloudApp;

import storageutil.StorageUris;

import strings.LogTags;

/**
 * Resolves the bucket root and hands out download URIs on the main handler, caching them by key.
 */
public class StorageLoader extends Initializer {

	public StorageRef storageRef;

	public Handler mainHandler;
	public Handler workerHandler;

	public ConcurrentHashMap<String, Uri> uriCache;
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

		CloudApp firebaseApp = CloudApp.getInstance();
		firebaseApp.ensureAvailable();
		String bucketName = firebaseApp.options.storageBucket;

		CloudStorage storage;
		if (bucketName == null) {
			storage = CloudStorage.getInstance(firebaseApp, null);
		} else {
			try {
				firebaseApp.ensureAvailable();
				storage = CloudStorage.getInstance(firebaseApp, StorageUris.parseUri("gs://" + firebaseApp.options.storageBucket));
			} catch (UnsupportedEncodingException e) {
				Log.e("FirebaseStorage", "Unable to parse bucket:" + bucketName, e);
				// A bucket that cannot be parsed makes initialization fail.
				throw new IllegalArgumentException("The storage Uri could not be parsed.");
			}
		}
		if (TextUtils.isEmpty(storage.bucketName)) {
			throw new IllegalStateException("FirebaseApp was not initialized with a bucket name.");
		}
		Uri uri = new Uri.Builder().scheme("gs").authority(storage.bucketName).path("/").build();
		Preconditions.checkNotNull(uri, "uri must not be null");
		String storageBucket = storage.bucketName;
		// The authority comes from the same bucket name, so this check passes for the URI built
		// above.
		Preconditions.checkArgument(TextUtils.isEmpty(storageBucket) || (uri.getAuthority().equalsIgnoreCase(storageBucket)), "The supplied bucketname does not match the storage bucket of the current instance.");
		storageRef = new StorageRef(uri, storage);

		// Created last, so fetchUri, loadContent and loadIcon require doInit to have completed.
		uriCache = new ConcurrentHashMap<>();
		pendingCallbacks = new ConcurrentHashMap<>();
		return true;
	}

	public void loadContent(String fileName, UriCallback callback) {
		// The prefix keeps content and icon entries with the same file name apart, for example
		// "c_a.png" and "i_a.png".
		String key = LogTags.concat("c_", fileName);
		fetchUri(key, storageRef.child("content/" + fileName), callback);
	}

	/**
	 * A cache hit posts straight to the main handler. A miss goes through UriFetchTask on the
	 * worker handler.
	 */
	public final void fetchUri(String key, StorageRef storageRef, UriCallback callback) {

		Uri uri = uriCache.get(key);
		if (uri != null) {
			mainHandler.post(new androidx.emoji2.text.e_2(key, callback, uri, 3));
			return;
		}

		workerHandler.post(new UriFetchTask(this, key, callback, storageRef));
	}

	public void loadIcon(String fileName, UriCallback callback) {
		String key = LogTags.concat("i_", fileName);

		fetchUri(key, storageRef.child("icons/" + fileName), callback);
	}

	/**
	 * Delivered on the main handler. uri is null when the download URL could not be obtained.
	 */
	public interface UriCallback {
		void onUriReady(Uri uri);
	}
}
