/*
 * Handles two links on the trending screen, dispatching on the action given at construction.
 * Action 0 opens the film-theories blog category through the fragment's custom tab helper, and
 * every other value opens the trailer list with no arguments. Both branches log one analytics
 * event after opening.
 */
package app.ui.fragment;

import android.net.Uri;
import android.view.View;

import app.customtabs.BlogLinkLauncher;
import kotlin.jvm.internal.Intrinsics;

public final class TrendingClickListener implements View.OnClickListener {
    public final int action;
    public final TrendingFragment owner;

    public TrendingClickListener(TrendingFragment trendingFragment, int action) {
        this.action = action;
        this.owner = trendingFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                TrendingFragment trendingFragment = this.owner;
                Intrinsics.checkNotNullParameter(trendingFragment, "this$0");
                BlogLinkLauncher customTabHelper = trendingFragment.getCustomTabActivityHelper();
                Uri parse = Uri.parse("https://films.example/category/film-theories/");
                Intrinsics.checkNotNullExpressionValue(parse, "parse(URL_BLOG_FILM_THEORIES)");
                // Opens the link in a custom tab, or in the browser when there is none
                customTabHelper.openUrl(parse, trendingFragment.requireActivity());
                trendingFragment.analytics.logEvent("trending_click_blog_theories");
                return;
            // Every action other than 0 lands here, so an unexpected value opens the trailer list
            // too.
            default:
                TrendingFragment trendingFragment2 = this.owner;
                Intrinsics.checkNotNullParameter(trendingFragment2, "this$0");
                trendingFragment2.launchTrailer(null, null);
                trendingFragment2.analytics.logEvent("trending_click_trailer_more");
                return;
        }
    }
}
