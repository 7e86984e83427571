/*
 * Listens to a Glide image request started by the dashboard fragment. When the image is ready, it
 * marks the rating as shown and starts the recommendation-focus intro. A failed load changes
 * nothing on the fragment.
 */
package app.ui.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class GlideLoadListener implements RequestListener<Object> {

    public final HomeDashboardFragment owner;
    public GlideLoadListener(HomeDashboardFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLoadFailed(
            @Nullable GlideException e,
            Object model,
            Target<Object> target,
            boolean isFirstResource) {
        // Returning false lets Glide go on with its default failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(
            @NonNull Object resource,
            @NonNull Object model,
            Target<Object> target,
            DataSource dataSource,
            boolean isFirstResource) {
        // The flag is set before showRecFocusIntro so the intro already sees the image as ready.
        owner.ratingShown = true;
        owner.showRecFocusIntro();
        // Returning false lets Glide still deliver the resource to the target as usual.
        return false;
    }
}
