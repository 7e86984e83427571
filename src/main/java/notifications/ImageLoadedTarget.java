/*
 * A Glide request listener that passes a decoded bitmap to a Kotlin callback, such as the
 * notification callbacks that show a notification again with its picture.
 */
package notifications;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands a loaded bitmap to a callback. A failed load leaves things as they are. */
public final class ImageLoadedTarget implements RequestListener<Bitmap> {

    public final Function1<Bitmap, Unit> onLoaded;

    public ImageLoadedTarget(Function1<Bitmap, Unit> onLoaded) {
        this.onLoaded = onLoaded;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false lets Glide go on to report the failure to the request's target as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        onLoaded.invoke(resource);
        // Returning false also lets Glide hand the bitmap to the target once the callback has run.
        return false;
    }
}
