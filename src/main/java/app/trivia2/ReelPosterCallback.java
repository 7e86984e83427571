/*
 * Loads a resolved poster Uri into the reel piece's photo view with Glide, center-cropped with a
 * placeholder drawable until it loads, and skips the load once the piece is marked released.
 */
package app.trivia2;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fennotra.framex.R;

import app.storage.StorageLoader;

public class ReelPosterCallback implements StorageLoader.UriCallback {

    public final ReelPiece holder;

    public ReelPosterCallback(ReelPiece holder) {
        this.holder = holder;
    }

    @Override
    public void onUriReady(Uri uri) {
        // Checked before the piece's context and binding are used below.
        if (this.holder.released) return;
        Glide.with(this.holder.context)
                .asDrawable()
                .load(uri)
                .placeholder(R.drawable.ic_placeholder_reel)
                .centerCrop()
                .into((ImageView) this.holder.binding.imgPhoto);
    }
}
