/*
 * Reacts to an asynchronously generated Palette by coloring three views from its swatches. It
 * takes up to three swatch colors, one per slot, each with a fallback target. They form a top-left
 * to bottom-right gradient on bgView with the given alpha. The first two slots also tint the
 * optional content view, and the first slot tints the optional window's navigation bar. Each is
 * blended toward the app background color. A null palette changes nothing.
 */
package app.util2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import kotlin.collections.CollectionsKt;

import com.fennotra.framex.R;

import java.util.ArrayList;

public final class StatusBarColorizer implements Palette.PaletteAsyncListener {
    public final View bgView;
    public final Context context;
    public final View contentView;
    public final Window window;
    public final float alpha;

    public StatusBarColorizer(
            View fullScreenView,
            Context context,
            View contentView,
            Window window,
            float bgItensity) {
        this.bgView = fullScreenView;
        this.context = context;
        this.contentView = contentView;
        this.window = window;
        this.alpha = bgItensity;
    }

    @Override
    public final void onGenerated(Palette palette) {
        View $bgView = this.bgView;
        Context $context = this.context;
        View $contentView = this.contentView;
        Window $window = this.window;
        float $alpha = this.alpha;

        // bgView and context must be non-null, and these checks throw otherwise. contentView and
        // window are optional and are simply skipped when null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($bgView, "$bgView");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($context, "$context");
        Palette p = palette;
        if (p != null) {
            ArrayList<Integer> palLinColor = new ArrayList<>();
            // Each slot tries Target.DARK_VIBRANT-style first targets, then a fallback. Found colors go into
            // the gradient in the order dark vibrant, dark muted, vibrant.
            Palette.Swatch DarkVibrantSwatch =
                    p.getSwatchForTarget(Target.DARK_VIBRANT);
            // The first slot uses dark vibrant and falls back to muted.
            Palette.Swatch vibrantSwt =
                    DarkVibrantSwatch == null ? p.getSwatchForTarget(Target.MUTED) : DarkVibrantSwatch;
            if (vibrantSwt != null) {
                palLinColor.add(vibrantSwt.getRgb());
            }

            Palette.Swatch DarkMutedSwatch = p.getSwatchForTarget(Target.DARK_MUTED);
            // The second slot uses dark muted and falls back to light muted.
            Palette.Swatch mutedSwt = DarkMutedSwatch == null ? p.getSwatchForTarget(Target.LIGHT_MUTED) : DarkMutedSwatch;
            if (mutedSwt != null) {
                palLinColor.add(mutedSwt.getRgb());
            }

            Palette.Swatch VibrantSwatch = p.getSwatchForTarget(Target.VIBRANT);
            // The third slot uses vibrant and falls back to light vibrant.
            Palette.Swatch vibrant = VibrantSwatch == null ? p.getSwatchForTarget(Target.LIGHT_VIBRANT) : VibrantSwatch;
            if (vibrant != null) {
                palLinColor.add(vibrant.getRgb());
            }

            // With no swatch found, bgView keeps its previous background, alpha and visibility.
            if (!palLinColor.isEmpty()) {
                $bgView.setBackground(
                        new GradientDrawable(
                                GradientDrawable.Orientation.TL_BR,
                                CollectionsKt.toIntArray(palLinColor)));
                $bgView.setAlpha($alpha); // gradient intensity
                $bgView.setVisibility(View.VISIBLE);
            }

            int backColor = ContextCompat.getColor($context, R.color.app_background);
            int primColor = ContextCompat.getColor($context, R.color.colorPrimary);
            if ($contentView != null) {
                // The content view prefers the second slot's color and falls back to the first
                // slot.
                Palette.Swatch vibrantSwt2 = mutedSwt;
                if (mutedSwt == null) {
                    vibrantSwt2 = vibrantSwt;
                }
                // blendARGB gets the app background, the swatch color and 0.3. With neither swatch,
                // colorPrimary is used as is.
                int bg =
                        vibrantSwt2 != null
                                ? ColorUtils.blendARGB(backColor, vibrantSwt2.getRgb(), 0.3f)
                                : primColor;
                $contentView.setBackgroundColor(bg);
            }
            if ($window != null) {
                // The navigation bar takes an even 50/50 mix with the first slot's color, or the
                // plain app background when that slot is empty.
                int bgd =
                        vibrantSwt != null
                                ? ColorUtils.blendARGB(backColor, vibrantSwt.getRgb(), 0.5f)
                                : backColor;
                $window.setNavigationBarColor(bgd);
            }
        }
    }
}
