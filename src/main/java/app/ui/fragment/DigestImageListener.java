/*
 * Reacts to the end of a Glide image load for a movie card. On success it stops and hides the
 * shimmer placeholder and reveals the movie container. It then wires the play button and card
 * click from the fragment's movieInfo, and launches a coroutine in the fragment's lifecycle scope
 * to load reactions. Failures are left to Glide's default handling. Both callbacks read the
 * fragment's binding and movieInfo fields directly, so the binding must still be set when the
 * image arrives.
 */
package app.ui.fragment;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import android.graphics.drawable.Drawable;

import app.dto.MovieInfoSmallDto;
import app.home.HomeClickListener;
import app.layoutbinding.OnboardingBinding;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DigestImageListener implements RequestListener<Drawable> {

    public final MovieNightFragment fragment;

    public DigestImageListener(MovieNightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves the failure unhandled, so Glide still notifies the target as
        // usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        OnboardingBinding binding$app_release = this.fragment.binding;
        // Throws NullPointerException if the fragment's binding has been cleared before the image
        // arrives; every later binding access repeats this check.
        Intrinsics.checkNotNull(binding$app_release);
        binding$app_release.containerPlaceholderShimmer.stopShimmer();
        binding$app_release = this.fragment.binding;
        Intrinsics.checkNotNull(binding$app_release);
        binding$app_release.containerPlaceholderShimmer.setVisibility(View.GONE);
        binding$app_release = this.fragment.binding;
        Intrinsics.checkNotNull(binding$app_release);
        binding$app_release.containerMovie.setVisibility(View.VISIBLE);
        MovieInfoSmallDto movieInfoDto = this.fragment.movieInfo;
        if (movieInfoDto != null) {
            Unit unit = null;
            // unit is set only when a trailer key exists. A null unit below therefore means there
            // is no trailer, and the play button is made INVISIBLE, which keeps its layout space.
            if (!(movieInfoDto.getTrailerYtKey() == null)) {
                OnboardingBinding binding$app_release2 = this.fragment.binding;
                Intrinsics.checkNotNull(binding$app_release2);
                binding$app_release2.btnPlay.setVisibility(View.VISIBLE);
                binding$app_release2 = this.fragment.binding;
                Intrinsics.checkNotNull(binding$app_release2);
                binding$app_release2.btnPlay.setOnClickListener(new ActionClickListener(this.fragment, movieInfoDto, 2));
                unit = Unit.INSTANCE;
            }
            if (unit == null) {
                binding$app_release = this.fragment.binding;
                Intrinsics.checkNotNull(binding$app_release);
                binding$app_release.btnPlay.setVisibility(View.INVISIBLE);
            }
            binding$app_release = this.fragment.binding;
            Intrinsics.checkNotNull(binding$app_release);
            binding$app_release.cardRoot.setOnClickListener(new HomeClickListener(this.fragment, movieInfoDto, 2));
        }
        // movieInfo is read again from the fragment; a null value skips the reactions load.
        movieInfoDto = this.fragment.movieInfo;
        if (movieInfoDto != null) {
            // The coroutine runs in the fragment's lifecycle scope, so it is cancelled when that
            // lifecycle is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadReactionsCoroutine(this.fragment, movieInfoDto, null));
        }
        // Returning false lets Glide place the drawable into the target.
        return false;
    }
}
