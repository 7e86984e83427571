package app.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import app.home.ShowcaseMovieAdapter;
import app.home.TopMoviesAdapter;
import app.layoutbinding.FragmentHomeDashboardBinding;
import app.recommendation.RecommendationStoryHead;

import java.util.Iterator;
import java.util.List;

/**
 * With type 0 the observer receives story heads for five fixed slots. With any other value it
 * receives a pair whose first element is a movie id.
 */
public final class StoriesObserver implements Observer {
    public final int type;
    public final HomeDashboardFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                HomeDashboardFragment fragment = this.fragment;
                List<RecommendationStoryHead> list = (List) obj;
                HomeDashboardFragment.Companion companion = HomeDashboardFragment.Companion;
                yb.b_2.i(fragment, "this$0");
                fragment.logger.debug("found %s stories", list.size());
                // Heads 0 to 4 go to the main slot and slots 1 to 4, in that order. Any heads
                // after the fifth are never shown.
                RecommendationStoryHead recommendationStoryHead = (RecommendationStoryHead) cf.l_2.O(list, 0);
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding = fragment.binding;
                yb.b_2.g(fragmentHomeDashboardBinding);
                ImageView imageView = fragmentHomeDashboardBinding.layoutStoryMain.imgStory;
                yb.b_2.h(imageView, "binding.layoutStoryMain.imgStory");
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding2 = fragment.binding;
                yb.b_2.g(fragmentHomeDashboardBinding2);
                View view = fragmentHomeDashboardBinding2.layoutStoryMain.viewHighlightRing;
                yb.b_2.h(view, "binding.layoutStoryMain.viewHighlightRing");
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding3 = fragment.binding;
                yb.b_2.g(fragmentHomeDashboardBinding3);
                // Only the main slot passes true as the last flag, and the other four pass false.
                fragment.bindStory(recommendationStoryHead, imageView, view, fragmentHomeDashboardBinding3.layoutStoryMain.storyBadge, true);
                RecommendationStoryHead recommendationStoryHead2 = (RecommendationStoryHead) cf.l_2.O(list, 1);
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding4 = fragment.binding;
                yb.b_2.g(fragmentHomeDashboardBinding4);
                ImageView imageView2 = fragmentHomeDashboardBinding4.layoutStory1.imgStory;
                yb.b_2.h(imageView2, "binding.layoutStory1.imgStory");
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding5 = fragment.binding;
                yb.b_2.g(fragmentHomeDashboardBinding5);
                View view2 = fragmentHomeDashboardBinding5.layoutStory1.viewHighlightRing;
                yb.b_2.h(view2, "binding.layoutStory1.viewHighlightRing");
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding6 = fragment.binding;
                yb.b_2.g(fragmentHomeDashboardBinding6);
                HomeDashboardFragment.bindStory$default(fragment, recommendationStoryHead2, imageView2, view2, fragmentHomeDashboardBinding6.layoutStory1.storyBadge, false, 16);
                RecommendationStoryHead recommendationStoryHead3 = (RecommendationStoryHead) cf.l_2.O(list, 2);
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding7 = fragment.binding;
                yb.b_2.g(fragmentHomeDashboardBinding7);
                ImageView imageView3 = fragmentHomeDashboardBinding7.layoutStory2.imgStory;
                yb.b_2.h(imageView3, "binding.layoutStory2.imgStory");
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding8 = fragment.binding;
                yb.b_2.g(fragmentHomeDashboardBinding8);
                View view3 = fragmentHomeDashboardBinding8.layoutStory2.viewHighlightRing;
                yb.b_2.h(view3, "binding.layoutStory2.viewHighlightRing");
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding9 = fragment.binding;
                yb.b_2.g(fragmentHomeDashboardBinding9);
                HomeDashboardFragment.bindStory$default(fragment, recommendationStoryHead3, imageView3, view3, fragmentHomeDashboardBinding9.layoutStory2.storyBadge, false, 16);
                RecommendationStoryHead recommendationStoryHead4 = (RecommendationStoryHead) cf.l_2.O(list, 3);
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding10 = fragment.binding;
                yb.b_2.g(fragmentHomeDashboardBinding10);
                ImageView imageView4 = fragmentHomeDashboardBinding10.layoutStory3.imgStory;
                yb.b_2.h(imageView4, "binding.layoutStory3.imgStory");
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding11 = fragment.binding;
                yb.b_2.g(fragmentHomeDashboardBinding11);
                View view4 = fragmentHomeDashboardBinding11.layoutStory3.viewHighlightRing;
                yb.b_2.h(view4, "binding.layoutStory3.viewHighlightRing");
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding12 = fragment.binding;
                yb.b_2.g(fragmentHomeDashboardBinding12);
                HomeDashboardFragment.bindStory$default(fragment, recommendationStoryHead4, imageView4, view4, fragmentHomeDashboardBinding12.layoutStory3.storyBadge, false, 16);
                RecommendationStoryHead recommendationStoryHead5 = (RecommendationStoryHead) cf.l_2.O(list, 4);
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding13 = fragment.binding;
                yb.b_2.g(fragmentHomeDashboardBinding13);
                ImageView imageView5 = fragmentHomeDashboardBinding13.layoutStory4.imgStory;
                yb.b_2.h(imageView5, "binding.layoutStory4.imgStory");
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding14 = fragment.binding;
                yb.b_2.g(fragmentHomeDashboardBinding14);
                View view5 = fragmentHomeDashboardBinding14.layoutStory4.viewHighlightRing;
                yb.b_2.h(view5, "binding.layoutStory4.viewHighlightRing");
                FragmentHomeDashboardBinding fragmentHomeDashboardBinding15 = fragment.binding;
                yb.b_2.g(fragmentHomeDashboardBinding15);
                HomeDashboardFragment.bindStory$default(fragment, recommendationStoryHead5, imageView5, view5, fragmentHomeDashboardBinding15.layoutStory4.storyBadge, false, 16);
                // This event is logged once per emission, whatever the size of the list.
                fragment.analytics.logEvent("home_dash_story_load");
                return;
            }
            default: {
                HomeDashboardFragment fragment = this.fragment;
                bf.e_2 pair = (bf.e_2) obj;
                HomeDashboardFragment.Companion companion = HomeDashboardFragment.Companion;
                yb.b_2.i(fragment, "this$0");
                ShowcaseMovieAdapter showcaseAdapter = fragment.showcaseAdapter;
                // If the showcase adapter does not exist yet, the update is dropped.
                if (showcaseAdapter != null) {
                    // Only the first element of the pair is used.
                    String movieId = (String) pair.a;
                    yb.b_2.i(movieId, "movieId");
                    // Every row adapter is told about the change, whichever row actually shows the
                    // movie.
                    Iterator<TopMoviesAdapter> iterator = showcaseAdapter.rowAdapters.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().onMovieUpdated(movieId);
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
