package app.ui.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

import imagesource.GlideDataSource;
import imagerequest.GlideRequestListener;
import imagetarget.DataSource;

/**
 * Marks the owner's image as ready and refreshes it when a load succeeds.
 */
public final class GlideLoadListener implements GlideRequestListener {

    public final EmotionsFragment owner;
    public GlideLoadListener(EmotionsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLoadFailed(
            @Nullable GlideException e,
            Object model,
            DataSource target,
            boolean isFirstResource) {
        // Returning false lets Glide carry on with its default failure handling.
        return false;
    }

    @Override
    public boolean onResourceReady(
            @NonNull Object resource,
            @NonNull Object model,
            DataSource target,
            GlideDataSource dataSource,
            boolean isFirstResource) {
        // The flag is set before refreshContent so the refresh already sees the image as ready.
        owner.imageReady = true;
        owner.refreshContent();
        return false;
    }
}
