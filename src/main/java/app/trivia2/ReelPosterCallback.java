package app.trivia2;

import android.net.Uri;
import android.widget.ImageView;

import com.fennotra.framex.R;

import app.storage.StorageLoader;
import f7.a7_2;

public class ReelPosterCallback implements StorageLoader.UriCallback {

    public final ReelPiece holder;

    public ReelPosterCallback(ReelPiece holder) {
        this.holder = holder;
    }

    @Override
    public void onUriReady(Uri uri) {
        // Skips the load once the piece is marked released. release() also nulls the binding used
        // below.
        if (this.holder.released) return;
        ((wd.b_2) a7_2.l(this.holder.context)
                .n()
                .Q(uri))
                .h0(R.drawable.ic_placeholder_reel)
                .b0()
                .O((ImageView) this.holder.binding.image);
    }
}
