package app.ui.fragment;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.drawable.Drawable;

import app.dto.MovieInfoSmallDto;
import app.home.HomeClickListener;
import app.layoutbinding.OnboardingBinding;
import com.bumptech.glide.load.engine.GlideException;

/**
 * Runs when the digest poster finishes loading. It swaps the loading animation for the content,
 * wires the trailer and action buttons, and starts loading reactions.
 */
public final class DigestImageListener implements t3.e_2 {

    public final MovieNightFragment fragment;

    public DigestImageListener(MovieNightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(GlideException exception, Object model, u3.i_2 target, boolean isFirstResource) {
        // Failures are not handled here, so the loading animation stays visible.
        return false;
    }

    @Override
    public boolean b(Object resource, Object model, u3.i_2 target, b3.a_2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        OnboardingBinding binding$app_release = this.fragment.binding;
        Intrinsics.checkNotNull(binding$app_release);
        binding$app_release.loadingAnimation.d();
        binding$app_release = this.fragment.binding;
        Intrinsics.checkNotNull(binding$app_release);
        binding$app_release.loadingAnimation.setVisibility(8);
        binding$app_release = this.fragment.binding;
        Intrinsics.checkNotNull(binding$app_release);
        binding$app_release.contentContainer.setVisibility(0);
        MovieInfoSmallDto movieInfoDto = this.fragment.movieInfo;
        if (movieInfoDto != null) {
            bf.h_2 unit = null;
            // The trailer button is shown only when a trailer key exists. Otherwise it is made
            // INVISIBLE (4), which keeps its layout space.
            if (!(movieInfoDto.getTrailerYtKey() == null)) {
                OnboardingBinding binding$app_release2 = this.fragment.binding;
                Intrinsics.checkNotNull(binding$app_release2);
                binding$app_release2.trailerButton.setVisibility(0);
                binding$app_release2 = this.fragment.binding;
                Intrinsics.checkNotNull(binding$app_release2);
                binding$app_release2.trailerButton.setOnClickListener(new ActionClickListener(this.fragment, movieInfoDto, 2));
                unit = bf.h_2.a;
            }
            if (unit == null) {
                binding$app_release = this.fragment.binding;
                Intrinsics.checkNotNull(binding$app_release);
                binding$app_release.trailerButton.setVisibility(4);
            }
            binding$app_release = this.fragment.binding;
            Intrinsics.checkNotNull(binding$app_release);
            // The action button is wired only when movieInfo is set.
            binding$app_release.actionButton.setOnClickListener(new HomeClickListener(this.fragment, movieInfoDto, 2));
        }
        // movieInfo is read again, and reactions load only when it is non-null.
        movieInfoDto = this.fragment.movieInfo;
        if (movieInfoDto != null) {
            com.google.gson.internal.c_2.v(androidx.activity.e_2.m(this.fragment), null, 0, new LoadReactionsCoroutine(this.fragment, movieInfoDto, null), 3, null);
        }
        return false;
    }
}
