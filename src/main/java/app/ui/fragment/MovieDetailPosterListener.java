/*
 * Glide request listener that only writes log lines: a failed load logs a warning naming the
 * model, and a finished load logs at debug level where the drawable came from.
 */
package app.ui.fragment;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Logs how a story's large poster load ended; Glide then shows the poster (or its error image)
 * as usual.
 */
public final class MovieDetailPosterListener implements RequestListener<Drawable> {
    public final RecommendationStoryFragment fragment;

    public MovieDetailPosterListener(RecommendationStoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        fragment.logger.warn("poster failed to load: %s", model);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The data source tells whether the drawable came from memory, the disk cache or a fetch,
        // which separates cache hits from fresh loads.
        fragment.logger.debug("poster loaded from %s", dataSource);
        return false;
    }
}
