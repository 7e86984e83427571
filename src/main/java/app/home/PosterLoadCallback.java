/*
 * Receives the poster Uri for one row of MovieDigestAdapter and loads it with Glide into that
 * row's image view. The placeholder shows until the image arrives, and the load is skipped once
 * the adapter's context is no longer alive.
 */
package app.home;

import com.bumptech.glide.Glide;

import android.net.Uri;
import android.widget.ImageView;

import com.fennotra.framex.R;

import app.storage.StorageLoader;

public class PosterLoadCallback implements StorageLoader.UriCallback {
    public final MovieDigestAdapter adapter;
    public final MovieDigestAdapter.DigestViewHolder holder;

    public PosterLoadCallback(MovieDigestAdapter adapter,
                              MovieDigestAdapter.DigestViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onUriReady(Uri uri) {
        // Check if the context is alive before executing the request
        if (!adapter.isContextAlive())
            return;

        // dontAnimate shows the loaded image without a transition.
        Glide.with(adapter.context)
                .load(uri)
                .placeholder(R.drawable.ic_placeholder_reel)
                .dontAnimate()
                .into(holder.binding.imgPhoto);
    }
}
