/*
 * Runs on the worker handler to register one callback for a key and, for the first registration
 * only, start the download-URL request. The check-and-insert on pendingCallbacks happens under the
 * loader's monitor, the same lock UriCompleteListener takes to remove the list. As a result, a
 * callback either joins a live list or starts a new fetch.
 */
package app.storage;

import android.net.Uri;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import com.google.firebase.storage.StorageReference;

public final class UriFetchTask implements Runnable {

	public final StorageLoader owner;

	public final String key;

	public final StorageLoader.UriCallback callback;

	public final StorageReference storageRef;

	public UriFetchTask(StorageLoader owner, String key, StorageLoader.UriCallback callback, StorageReference storageRef) {
		this.owner = owner;
		this.key = key;
		this.callback = callback;
		this.storageRef = storageRef;
	}

	@Override
	public final void run() {
		StorageLoader loader = owner;
		String k = key;
		StorageLoader.UriCallback cb = callback;
		StorageReference ref = storageRef;

		boolean downloadUri = false;
		synchronized (loader) {
			SoftReference<StorageLoader.UriCallback> softCb = new SoftReference<>(cb);
			// A list already present means a fetch for this key is in flight, so adding to it is
			// enough: UriCompleteListener dispatches the whole list when the fetch ends.
			if (loader.pendingCallbacks.containsKey(k)) {
				List<SoftReference<StorageLoader.UriCallback>> pendings = loader.pendingCallbacks.get(k);
				pendings.add(softCb);
			} else {
				// Arrays.asList is copied into an ArrayList because its fixed-size view would
				// reject the later add calls.
				List<SoftReference<StorageLoader.UriCallback>> pendings = new ArrayList<>(Arrays.asList(softCb));
				loader.pendingCallbacks.put(k, pendings);
				downloadUri = true;
			}
		}

		if (downloadUri) {
			// Only the first request for a key fetches the download URL; later ones wait in the pending list
			Objects.requireNonNull(ref);
			ref.getDownloadUrl().addOnCompleteListener(new UriCompleteListener(loader, k));
		}

	}
}
