/*
 * Receives a resolved image URI and loads it with Glide into the quiz play fragment's icon view,
 * using the given request options. When the image arrives and the fragment still has a current
 * digest, the gradient drawable becomes the badge's background before Glide shows the image.
 */
package app.ui.fragment;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

import app.storage.StorageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class PosterImageLoader implements StorageLoader.UriCallback {
    public final GradientDrawable background;
    public final RequestOptions target;
    public final QuizPlayFragment owner;

    public PosterImageLoader(QuizPlayFragment owner, RequestOptions target, GradientDrawable background) {
        this.owner = owner;
        this.target = target;
        this.background = background;
    }

    @Override
    public void onUriReady(Uri uri) {
        // No request is started once the owner reports itself inactive.
        if (!owner.isActive()) {
            return;
        }
        Glide.with(owner.getContext()).asDrawable().load(uri).apply(
                        target)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable drawable, Object glideAnimationObject, Target<Drawable> returnedDrawable, DataSource dataSource, boolean loadedFromMemoryCache) {
                        Drawable resource = (Drawable) drawable;
                        // Returning true tells Glide the result was handled, so with no current
                        // digest the drawable is not put into iconImage.
                        if (owner.currentDigest == null) {
                            return true;
                        }
                        ((ImageView) owner.backgroundBinding.badgeImage).setBackground(background);
                        // false lets Glide set the drawable into iconImage as usual, after the
                        // badge background is set.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> failedTarget, boolean isFirstResource) {
                        // false leaves the failure to Glide's normal handling for the target.
                        return false;
                    }
                })
                .into(owner.backgroundBinding.iconImage);
    }
}
