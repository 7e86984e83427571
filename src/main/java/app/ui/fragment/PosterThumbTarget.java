package app.ui.fragment;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows a story's poster thumbnail full size behind the story while the large poster loads.
 */
public final class PosterThumbTarget extends CustomTarget<Drawable> {
    public final RecommendationStoryFragment fragment;

    public PosterThumbTarget(RecommendationStoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // A thumbnail arriving after the view is gone is dropped.
        if (fragment.binding != null) {
            fragment.binding.imgMovieFull.setImageDrawable(resource);
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        if (fragment.binding != null) {
            fragment.binding.imgMovieFull.setImageDrawable(placeholder);
        }
    }
}
