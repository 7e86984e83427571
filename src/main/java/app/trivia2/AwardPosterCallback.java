/*
 * Receives the resolved image Uri for one award row and loads it with Glide as a circle-cropped
 * drawable into that row's image view, returning early once the adapter reports it has been
 * released.
 */
package app.trivia2;

import android.net.Uri;
import android.widget.ImageView;

import app.storage.StorageLoader;
import com.bumptech.glide.Glide;

public class AwardPosterCallback implements StorageLoader.UriCallback {

    public AwardPosterCallback(AwardsPiece.AwardsAdapter adapter, AwardsPiece.AwardsAdapter.AwardViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onUriReady(Uri uri) {
        // Checked first because DigestPiece.release clears the adapter's context, which Glide.with
        // receives below.
        if (this.adapter.isReleased()) return;
        Glide.with(this.adapter.context)
                .asDrawable()
                .load(uri)
                .circleCrop()
                .into((ImageView) this.holder.binding.image);
    }

    public final AwardsPiece.AwardsAdapter adapter;
    public final AwardsPiece.AwardsAdapter.AwardViewHolder holder;
}
