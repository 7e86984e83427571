/*
 * Glide request listener that, once a bitmap has loaded, starts colour palette extraction and
 * hands the result to the palette preview screen through PaletteReadyListener. Both callbacks
 * return false, so Glide still delivers the resource or the failure to the request's target as
 * usual.
 */
package app.listeners;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;
import com.fennotra.framex.ui.activity.PalettePreviewActivity;

import androidx.palette.graphics.Palette;
import palettepreview.PaletteReadyListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class PalettePreviewListener implements RequestListener {
    public final PalettePreviewActivity activity;

    public PalettePreviewListener(PalettePreviewActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target imageTarget, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object obj, Object model, Target imageTarget, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) obj;
        // A null resource skips palette generation but still returns false.
        if (bitmap != null) {
            // extract the colour palette from the loaded bitmap asynchronously
            new Palette.Builder(bitmap).generate(new PaletteReadyListener(this.activity));
        }
        return false;
    }
}
