package app.util2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;

import cf.l_2;

import com.fennotra.framex.R;

import java.util.ArrayList;

/**
 * Colors bgView, contentView and the window from the palette. A null palette changes nothing.
 */
public final class StatusBarColorizer implements h1.b_2.d_2 {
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
    public final void a(h1.b_2 palette) {
        View $bgView = this.bgView;
        Context $context = this.context;
        View $contentView = this.contentView;
        Window $window = this.window;
        float $alpha = this.alpha;

        // bgView and context must be non-null. contentView and window may be null, and their steps
        // are then skipped.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($bgView, "$bgView");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($context, "$context");
        h1.b_2 p = palette;
        if (p != null) {
            ArrayList<Integer> palLinColor = new ArrayList<>();
            // Each slot tries h1.c_2.f-style first targets, then a fallback. Found colors go into
            // the gradient in the order dark vibrant, dark muted, vibrant.
            h1.b_2.e_2 DarkVibrantSwatch =
                    p.a(h1.c_2.f);
            h1.b_2.e_2 vibrantSwt =
                    DarkVibrantSwatch == null ? p.a(h1.c_2.i) : DarkVibrantSwatch;
            if (vibrantSwt != null) {
                palLinColor.add(vibrantSwt.d);
            }

            h1.b_2.e_2 DarkMutedSwatch = p.a(h1.c_2.e);
            h1.b_2.e_2 mutedSwt = DarkMutedSwatch == null ? p.a(h1.c_2.h) : DarkMutedSwatch;
            if (mutedSwt != null) {
                palLinColor.add(mutedSwt.d);
            }

            h1.b_2.e_2 VibrantSwatch = p.a(h1.c_2.d);
            h1.b_2.e_2 vibrant = VibrantSwatch == null ? p.a(h1.c_2.g) : VibrantSwatch;
            if (vibrant != null) {
                palLinColor.add(vibrant.d);
            }

            // With no swatch found, bgView keeps its previous background, alpha and visibility.
            if (!palLinColor.isEmpty()) {
                $bgView.setBackground(
                        new GradientDrawable(
                                GradientDrawable.Orientation.TL_BR,
                                l_2.d0(palLinColor)));
                $bgView.setAlpha($alpha); // gradient intensity
                $bgView.setVisibility(View.VISIBLE);
            }

            Object colors = d0.a_2.a;
            int backColor = d0.a_2.d_2.a($context, R.color.app_background);
            int primColor = d0.a_2.d_2.a($context, R.color.colorPrimary);
            if ($contentView != null) {
                // Prefers the muted swatch and falls back to the vibrant one.
                h1.b_2.e_2 vibrantSwt2 = mutedSwt;
                if (mutedSwt == null) {
                    vibrantSwt2 = vibrantSwt;
                }
                // f0.a_2.c gets the app background, the swatch color and 0.3. With neither swatch,
                // colorPrimary is used as is.
                int bg =
                        vibrantSwt2 != null
                                ? f0.a_2.c(backColor, vibrantSwt2.d, 0.3f)
                                : primColor;
                $contentView.setBackgroundColor(bg);
            }
            if ($window != null) {
                // Uses only the vibrant swatch, with 0.5. Otherwise the plain app background is
                // used.
                int bgd =
                        vibrantSwt != null
                                ? f0.a_2.c(backColor, vibrantSwt.d, 0.5f)
                                : backColor;
                $window.setNavigationBarColor(bgd);
            }
        }
    }
}
