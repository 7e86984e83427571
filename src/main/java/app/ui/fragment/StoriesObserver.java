/*
 * Observes two home-dashboard LiveData streams, chosen by the type given at construction. Type 0
 * receives a list of recommendation story heads, binds up to five of them to the main story slot
 * and four smaller slots, and then logs an analytics event. Any other type receives a pair whose
 * first element is a movie id and removes that movie from each showcase adapter held by the
 * top-movies adapter. Both branches read fields of the fragment, and the story branch also needs
 * the fragment's view binding to be set.
 */
package app.ui.fragment;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import app.home.ShowcaseMovieAdapter;
import app.home.TopMoviesAdapter;
import app.layoutbinding.FragmentHomeDashboardBinding;
import app.recommendation.RecommendationStoryHead;

import kotlin.collections.CollectionsKt;

import java.util.Iterator;
import java.util.List;

public final class StoriesObserver implements Observer {
    public final int type;
    public final HomeDashboardFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        // The type fixes the payload: 0 expects a List and any other value expects a Pair, and a
        // mismatch fails at the cast.
        switch (this.type) {
            case 0: {
                HomeDashboardFragment fragment = this.fragment;
                List<RecommendationStoryHead> list = (List) obj;
                HomeDashboardFragment.Companion companion = HomeDashboardFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The count is logged before any binding, so an empty list still logs "found 0
                // stories".
                fragment.logger.debug("found %s stories", list.size());
                // getOrNull returns null past the end of the list, so with fewer than five heads
                // the remaining slots are bound with null. With two heads, index 0 goes to the
                // main slot, index 1 to slot 1, and slots 2 to 4 get null. Heads after the fifth
                // are never shown.
                RecommendationStoryHead recommendationStoryHead = (RecommendationStoryHead) CollectionsKt.getOrNull(list, 0);
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding = fragment.binding;
                Intrinsics.checkNotNull(fragmentHomeDashboardBinding);
                // Each slot supplies its image view, highlight ring and badge from its own
                // included layout; the checkNotNullExpressionValue calls fail at once if a binding
                // field is null.
                ImageView imageView = fragmentHomeDashboardBinding.layoutStoryMain.imgStory;
                Intrinsics.checkNotNullExpressionValue(imageView, "binding.layoutStoryMain.imgStory");
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding2 = fragment.binding;
                Intrinsics.checkNotNull(fragmentHomeDashboardBinding2);
                View view = fragmentHomeDashboardBinding2.layoutStoryMain.viewHighlightRing;
                Intrinsics.checkNotNullExpressionValue(view, "binding.layoutStoryMain.viewHighlightRing");
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding3 = fragment.binding;
                Intrinsics.checkNotNull(fragmentHomeDashboardBinding3);
                // Only the main slot passes true as the last argument; the four smaller slots pass
                // false.
                fragment.bindRecommendationStory(recommendationStoryHead, imageView, view, fragmentHomeDashboardBinding3.layoutStoryMain.storyBadge, true);
                RecommendationStoryHead recommendationStoryHead2 = (RecommendationStoryHead) CollectionsKt.getOrNull(list, 1);
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding4 = fragment.binding;
                Intrinsics.checkNotNull(fragmentHomeDashboardBinding4);
                ImageView imageView2 = fragmentHomeDashboardBinding4.layoutStory1.imgStory;
                Intrinsics.checkNotNullExpressionValue(imageView2, "binding.layoutStory1.imgStory");
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding5 = fragment.binding;
                Intrinsics.checkNotNull(fragmentHomeDashboardBinding5);
                View view2 = fragmentHomeDashboardBinding5.layoutStory1.viewHighlightRing;
                Intrinsics.checkNotNullExpressionValue(view2, "binding.layoutStory1.viewHighlightRing");
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding6 = fragment.binding;
                Intrinsics.checkNotNull(fragmentHomeDashboardBinding6);
                // Slot 1 takes index 1, following the same image, ring and badge pattern as the
                // main slot.
                fragment.bindRecommendationStory(recommendationStoryHead2, imageView2, view2, fragmentHomeDashboardBinding6.layoutStory1.storyBadge, false);
                RecommendationStoryHead recommendationStoryHead3 = (RecommendationStoryHead) CollectionsKt.getOrNull(list, 2);
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding7 = fragment.binding;
                Intrinsics.checkNotNull(fragmentHomeDashboardBinding7);
                ImageView imageView3 = fragmentHomeDashboardBinding7.layoutStory2.imgStory;
                Intrinsics.checkNotNullExpressionValue(imageView3, "binding.layoutStory2.imgStory");
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding8 = fragment.binding;
                Intrinsics.checkNotNull(fragmentHomeDashboardBinding8);
                View view3 = fragmentHomeDashboardBinding8.layoutStory2.viewHighlightRing;
                Intrinsics.checkNotNullExpressionValue(view3, "binding.layoutStory2.viewHighlightRing");
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding9 = fragment.binding;
                Intrinsics.checkNotNull(fragmentHomeDashboardBinding9);
                fragment.bindRecommendationStory(recommendationStoryHead3, imageView3, view3, fragmentHomeDashboardBinding9.layoutStory2.storyBadge, false);
                RecommendationStoryHead recommendationStoryHead4 = (RecommendationStoryHead) CollectionsKt.getOrNull(list, 3);
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding10 = fragment.binding;
                Intrinsics.checkNotNull(fragmentHomeDashboardBinding10);
                ImageView imageView4 = fragmentHomeDashboardBinding10.layoutStory3.imgStory;
                Intrinsics.checkNotNullExpressionValue(imageView4, "binding.layoutStory3.imgStory");
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding11 = fragment.binding;
                Intrinsics.checkNotNull(fragmentHomeDashboardBinding11);
                View view4 = fragmentHomeDashboardBinding11.layoutStory3.viewHighlightRing;
                Intrinsics.checkNotNullExpressionValue(view4, "binding.layoutStory3.viewHighlightRing");
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding12 = fragment.binding;
                Intrinsics.checkNotNull(fragmentHomeDashboardBinding12);
                fragment.bindRecommendationStory(recommendationStoryHead4, imageView4, view4, fragmentHomeDashboardBinding12.layoutStory3.storyBadge, false);
                RecommendationStoryHead recommendationStoryHead5 = (RecommendationStoryHead) CollectionsKt.getOrNull(list, 4);
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding13 = fragment.binding;
                Intrinsics.checkNotNull(fragmentHomeDashboardBinding13);
                ImageView imageView5 = fragmentHomeDashboardBinding13.layoutStory4.imgStory;
                Intrinsics.checkNotNullExpressionValue(imageView5, "binding.layoutStory4.imgStory");
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding14 = fragment.binding;
                Intrinsics.checkNotNull(fragmentHomeDashboardBinding14);
                View view5 = fragmentHomeDashboardBinding14.layoutStory4.viewHighlightRing;
                Intrinsics.checkNotNullExpressionValue(view5, "binding.layoutStory4.viewHighlightRing");
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding15 = fragment.binding;
                Intrinsics.checkNotNull(fragmentHomeDashboardBinding15);
                fragment.bindRecommendationStory(recommendationStoryHead5, imageView5, view5, fragmentHomeDashboardBinding15.layoutStory4.storyBadge, false);
                // The event is logged once per emission, after all five slots are bound, whatever
                // the list's length.
                fragment.analytics.logEvent("home_dash_story_load");
                return;
            }
            default: {
                HomeDashboardFragment fragment = this.fragment;
                // Only the pair's first element, the movie id, is read; the second element is
                // ignored.
                kotlin.Pair pair = (kotlin.Pair) obj;
                HomeDashboardFragment.Companion companion = HomeDashboardFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                TopMoviesAdapter showcaseAdapter = fragment.topMoviesAdapter;
                // With no top-movies adapter yet, the removal is skipped rather than remembered.
                if (showcaseAdapter != null) {
                    String movieId = (String) pair.getFirst();
                    Intrinsics.checkNotNullParameter(movieId, "movieId");
                    // The id is removed from each child adapter in turn, so a movie shown in
                    // several showcase rows disappears from all of them.
                    Iterator<ShowcaseMovieAdapter> iterator = showcaseAdapter.adapters.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().removeMovie(movieId);
                    }
                }
                return;
            }
        }
    }

    public StoriesObserver(HomeDashboardFragment homeDashboardFragment, int type) {
        this.type = type;
        this.fragment = homeDashboardFragment;
    }
}
