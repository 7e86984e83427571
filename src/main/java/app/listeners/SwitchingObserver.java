/*
 * Routes LiveData emissions to a handler picked by the integer kind fixed at construction: kinds 0
 * to 11 each have a case, and any other kind falls to the default. The target holds the activity,
 * fragment or adapter that the branch acts on. onChanged casts both the target and the emitted
 * value to the types that branch expects, so a kind paired with the wrong target or value type
 * fails with ClassCastException. Most branches copy the value into views or an adapter and refresh
 * it. Kind 0 instead builds the whole top-movies list from the emitted DTO and starts three
 * further observations. Several branches read late-initialized fields or nullable bindings first
 * and throw if these are not set yet.
 */
package app.listeners;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.EmotionTopMoviesActivity;
import com.fennotra.framex.ui.activity.PeerProfileActivity;
import com.fennotra.framex.ui.activity.TitleSearchSelectActivity;
import com.fennotra.framex.ui.activity.TrailersActivityNew;
import com.fennotra.framex.ui.activity.YouTubePlayerActivity;
import com.fennotra.framex.ui.fragment.TitleDetailReactionFragment;

import app.transport.migration.CallbackDispatcher;
import app.dto.MovieEmotionResultDto;
import app.dto.MovieListMovieItemDto;
import app.dto.TopMoviesListDto;
import androidx.core.os.BundleKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import sorting.MapSorter;
import kotlin.Pair;
import account.UserMovieManager;
import app.streaming.ProviderViewModel;
import app.filter.MovieFilterOptions;
import app.data.MovieRepository;
import app.home.MovieIdAdapter;
import app.home.PeerTitleAdapter;
import app.home.PlayerInfoAdapter;
import app.home.SearchSuggestionAdapter2;
import app.home.TopTitleAdapter;
import app.home.TrailerAdapter;
import analytics.AnalyticsLogger;
import app.layoutbinding.AbstractLoaderListBinding;
import app.layoutbinding.MovieBuffBinding;
import app.layoutbinding.SearchBinding;
import video.YoutubeVideo;
import app.ui.fragment.MovieBuffFragment;
import app.ui.fragment.OnboardingMessageFragment;
import app.ui.fragment.PeerTitleListFragment;
import app.ui.fragment.PlayerListFragment;
import app.ui.fragment.QuizLeaderboardFragment;
import app.ui.fragment.RateTitlesFragment;
import app.ui.fragment.RecommendationStoryFragment;
import app.ui.fragment.YouTubePlayerFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Observer shared by several screens; {@code kind} selects what happens with each new value. */
public final class SwitchingObserver implements androidx.lifecycle.Observer {
    /**
     * kind picks the branch in onChanged, and target is cast to that branch's activity, fragment
     * or adapter type; both are final, so one observer always handles the same screen the same
     * way.
     */
    public final int kind; public final Object target;

    public SwitchingObserver(Object target, int kind) {
        this.kind = kind; this.target = target;
    }

    /**
     * Called with each new value; the casts of target and value happen inside the chosen branch,
     * so a mismatch only surfaces when a value actually arrives.
     */
    @Override
    public final void onChanged(Object value) {

        switch (this.kind) {
            // Builds the ranked list screen from the emitted DTO: it sets the collapsing title
            // from the list title, hides the content layout and shimmer, then wires the adapter
            // and further observers.
            case 0:
                EmotionTopMoviesActivity emotionTopMoviesActivity = (EmotionTopMoviesActivity) this.target;
                TopMoviesListDto topMoviesListDto = (TopMoviesListDto) value;
                int listIndex = EmotionTopMoviesActivity.LIST_INDEX;
                // Throws if the target is null, before any view is touched; the other branches
                // begin with the same check.
                Intrinsics.checkNotNullParameter(emotionTopMoviesActivity, "this$0");
                ((CollapsingToolbarLayout) emotionTopMoviesActivity.getBinding().collapsingToolbar).setTitle(emotionTopMoviesActivity.getString(R.string.top_emotion_movies_title, topMoviesListDto.getTitle()));
                ((ConstraintLayout) emotionTopMoviesActivity.getBinding().contentLayout).setVisibility(View.GONE);
                ((ShimmerFrameLayout) emotionTopMoviesActivity.getBinding().shimmerLayout).hideShimmer();
                ((MaterialToolbar) emotionTopMoviesActivity.getBinding().toolbar).setOnMenuItemClickListener(new CallbackDispatcher(emotionTopMoviesActivity, 5));
                // Maps each movie id to its 1-based position in the list.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                // Worked trace: ids A, B, C give A→1, B→2, C→3. A repeated id keeps its first
                // insertion slot but takes the later position, since put overwrites the value.
                int index = 0;
                for (Object movieItem : topMoviesListDto.getMovieList()) {
                    int nextIndex = index + 1;
                    // Guards against int wrap-around: after Integer.MAX_VALUE items the index
                    // turns negative, and throwIndexOverflow throws ArithmeticException instead of
                    // storing negative positions.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    linkedHashMap.put(((MovieListMovieItemDto) movieItem).getId(), Integer.valueOf(nextIndex));
                    index = nextIndex;
                }
                List<MovieListMovieItemDto> movieList = topMoviesListDto.getMovieList();
                // Capacity comes from the list size (10 only for non-collection iterables); the
                // ids keep list order and go to the adapter together with the position map.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(movieList, 10));
                Iterator<MovieListMovieItemDto> it = movieList.iterator();
                while (it.hasNext()) {
                    arrayList.add(it.next().getId());
                }
                UserMovieManager userMovieManager = emotionTopMoviesActivity.userMovieManager;
                // Both managers are late-initialized on the activity; reading either before
                // assignment throws UninitializedPropertyAccessException rather than passing null
                // into the adapter.
                if (userMovieManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userMovieManager");
                    throw null;
                }
                ProviderViewModel providerViewModel = emotionTopMoviesActivity.providerViewModel;
                if (providerViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("providersManager");
                    throw null;
                }
                MovieFilterOptions.FilterType filterType = emotionTopMoviesActivity.getViewModel().filter;
                MovieRepository movieRepository = emotionTopMoviesActivity.getViewModel().movieRepository;
                TopTitleAdapter topTitleAdapter = new TopTitleAdapter(emotionTopMoviesActivity, arrayList, linkedHashMap, userMovieManager, providerViewModel, filterType, movieRepository);
                // Stored on the activity first because setAdapter below reads this field back;
                // swapping the two steps would attach the previous adapter or null.
                emotionTopMoviesActivity.topTitleAdapter = topTitleAdapter;
                topTitleAdapter.movieDetails = new EmotionMovieClickListener(emotionTopMoviesActivity);
                RecyclerView recyclerView = (RecyclerView) emotionTopMoviesActivity.getBinding().recyclerView;
                // Orientation 1 is vertical, and false keeps the items in normal, non-reversed
                // order.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(emotionTopMoviesActivity, 1, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(emotionTopMoviesActivity.topTitleAdapter);
                // Three more sources are observed with the activity as lifecycle owner, so
                // LiveData drops these observations when the activity is destroyed.
                emotionTopMoviesActivity.getViewModel().movieIds.observe(emotionTopMoviesActivity, new UiObserver(emotionTopMoviesActivity, 0));
                emotionTopMoviesActivity.getViewModel().movieRepository.movieIdsLiveData.observe(emotionTopMoviesActivity, new ActivityObserver(emotionTopMoviesActivity, 0));
                emotionTopMoviesActivity.getViewModel().userMovieManager.movieRatingTimes.observe(emotionTopMoviesActivity, new ListObserver(emotionTopMoviesActivity, 0));
                return;
            case 1:
                PeerProfileActivity peerProfileActivity = (PeerProfileActivity) this.target;
                List watchingList = (List) value;
                int firstTabIndex = PeerProfileActivity.FIRST_TAB_INDEX;
                Intrinsics.checkNotNullParameter(peerProfileActivity, "this$0");
                // The size of the emitted list becomes the count shown on the watching tab and its
                // text label; for example, 3 items gives "3".
                peerProfileActivity.setTabAndTextLabel(peerProfileActivity.getBinding().tabLayout.getTabAt(peerProfileActivity.watchingTabIndex), peerProfileActivity.getBinding().txtWatching, String.valueOf(watchingList.size()), R.string.watching);
                return;
            case 2:
                TitleSearchSelectActivity titleSearchSelectActivity = (TitleSearchSelectActivity) this.target;
                List searchResults = (List) value;
                int searchIndex = TitleSearchSelectActivity.ZERO;
                Intrinsics.checkNotNullParameter(titleSearchSelectActivity, "this$0");
                // An empty result hides the second list and any result shows it again, so its
                // visibility follows each emission.
                if (searchResults.isEmpty()) {
                    SearchBinding searchBinding = titleSearchSelectActivity.binding;
                    if (searchBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    searchBinding.listSecond.setVisibility(View.GONE);
                } else {
                    SearchBinding searchBinding2 = titleSearchSelectActivity.binding;
                    if (searchBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    searchBinding2.listSecond.setVisibility(View.VISIBLE);
                }
                SearchSuggestionAdapter2 searchSuggestionAdapter2 = titleSearchSelectActivity.searchResultListAdapter;
                if (searchSuggestionAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchResultListAdapter");
                    throw null;
                }
                // The adapter must be initialized before results arrive; its contents are then
                // replaced wholesale and every row is redrawn, with no diffing.
                searchSuggestionAdapter2.movieList.clear();
                searchSuggestionAdapter2.movieList.addAll(searchResults);
                searchSuggestionAdapter2.notifyDataSetChanged();
                AnalyticsLogger analyticsLogger2 = titleSearchSelectActivity.analyticsLoggerNew;
                if (analyticsLogger2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("analyticsLoggerNew");
                    throw null;
                }
                // Logs the current query with each result set; a null query is sent as an empty
                // string, so the bundle always carries search_term.
                Pair[] pair2Arr = new Pair[1];
                String searchTerm = titleSearchSelectActivity.getSearchVM().queryLiveData.getValue();
                Pair pair2 = new Pair("search_term", searchTerm == null ? "" : searchTerm);
                pair2Arr[0] = pair2;
                analyticsLogger2.logEventWithParams("search_text", BundleKt.bundleOf(pair2Arr));
                return;
            case 3:
                TrailersActivityNew trailersActivityNew = (TrailersActivityNew) this.target;
                List trailerList = (List) value;
                int trailerIndex = TrailersActivityNew.TRAILER_INDEX;
                Intrinsics.checkNotNullParameter(trailersActivityNew, "this$0");
                TrailerAdapter trailerAdapter = trailersActivityNew.trailerAdapter;
                if (trailerAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("trailerAdapter");
                    throw null;
                }
                // The adapter list is swapped on every emission, but a trailer is only picked
                // while none is current yet.
                trailerAdapter.trailers = trailerList;
                trailerAdapter.notifyDataSetChanged();
                if (trailersActivityNew.currentTrailer == null) {
                    // The play_trailer_id intent extra chooses which trailer to start; if the
                    // extra is missing, the code goes straight to the fallback below.
                    String stringExtra = trailersActivityNew.getIntent().getStringExtra("play_trailer_id");
                    if (stringExtra != null) {
                        Intrinsics.checkNotNullExpressionValue(trailerList, "trailerList");
                        // The loop has no break, so each trailer whose id equals the extra is
                        // passed to loadTrailer, in list order.
                        for (YoutubeVideo youtubeVideo : (Iterable<YoutubeVideo>) trailerList) {
                            if (Intrinsics.areEqual(youtubeVideo.getVideoId(), stringExtra)) {
                                trailersActivityNew.loadTrailer(youtubeVideo);
                            }
                        }
                    }
                    // Falls back to the first trailer when none was requested or found.
                    if (trailersActivityNew.currentTrailer == null && !trailerList.isEmpty()) {
                        // The first trailer is loaded only when the trailer list is not empty.
                        trailersActivityNew.loadTrailer((YoutubeVideo) trailerList.get(0));
                    }
                }
                return;
            case 4:
                YouTubePlayerActivity youTubePlayerActivity = (YouTubePlayerActivity) this.target;
                YouTubePlayerFragment.PlayerState playerState = (YouTubePlayerFragment.PlayerState) value;
                int playerIndex = YouTubePlayerActivity.PLAYER_INDEX;
                Intrinsics.checkNotNullParameter(youTubePlayerActivity, "this$0");
                // Only the ENDED state closes the activity; every other player state is ignored.
                if (playerState == YouTubePlayerFragment.PlayerState.ENDED) {
                    youTubePlayerActivity.finish();
                }
                return;
            case 5:
                MovieBuffFragment movieBuffFragment = (MovieBuffFragment) this.target;
                List watchlist = (List) value;
                MovieBuffFragment.Companion companion = MovieBuffFragment.Companion;
                Intrinsics.checkNotNullParameter(movieBuffFragment, "this$0");
                MovieBuffBinding movieBuffBinding = movieBuffFragment.binding;
                Intrinsics.checkNotNull(movieBuffBinding);
                // Tab 0 is labelled with the watchlist size next to the watchlist string; for
                // example, 4 entries gives the count text "4".
                TabLayout.Tab watchlistTab = movieBuffBinding.tabLayout.getTabAt(0);
                MovieBuffBinding movieBuffBinding2 = movieBuffFragment.binding;
                Intrinsics.checkNotNull(movieBuffBinding2);
                TextView textView = movieBuffBinding2.txtWatchlist;
                String valueOf = String.valueOf(watchlist.size());
                String watchlistLabel = movieBuffFragment.getString(R.string.watchlist);
                Intrinsics.checkNotNullExpressionValue(watchlistLabel, "getString(R.string.watchlist)");
                movieBuffFragment.setTabText(watchlistTab, textView, valueOf, watchlistLabel);
                return;
            case 6:
                OnboardingMessageFragment onboardingMessageFragment = (OnboardingMessageFragment) this.target;
                Boolean msgComplete = (Boolean) value;
                OnboardingMessageFragment.Companion companion2 = OnboardingMessageFragment.Companion;
                Intrinsics.checkNotNullParameter(onboardingMessageFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(msgComplete, "msgComplete");
                // False leaves the button as it is. True reveals it, records in shownAt when it
                // appeared and logs msg_end, once for each true emission.
                if (msgComplete.booleanValue()) {
                    app.binding.FragmentMessageBinding fragmentMessageBinding = onboardingMessageFragment.binding;
                    Intrinsics.checkNotNull(fragmentMessageBinding);
                    ((MaterialButton) fragmentMessageBinding.continueButton).setVisibility(View.VISIBLE);
                    onboardingMessageFragment.shownAt = System.currentTimeMillis();
                    AnalyticsLogger analyticsLogger3 = onboardingMessageFragment.analytics;
                    Intrinsics.checkNotNullExpressionValue(analyticsLogger3, "analyticsLogger");
                    analyticsLogger3.logOnboarding("msg_end", null);
                }
                return;
            case 7:
                PeerTitleAdapter peerTitleAdapter = (PeerTitleAdapter) this.target;
                List movieIds = (List) value;
                int peerTitleIndex = PeerTitleListFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(peerTitleAdapter, "$titleListAdapter");
                Intrinsics.checkNotNullExpressionValue(movieIds, "movieIds");
                // The adapter keeps a reference to the emitted list, not a copy of it, and then
                // redraws all rows.
                peerTitleAdapter.movieIds = movieIds;
                peerTitleAdapter.notifyDataSetChanged();
                return;
            case 8:
                PlayerInfoAdapter playerInfoAdapter = (PlayerInfoAdapter) this.target;
                List peerList = (List) value;
                int playerListIndex = PlayerListFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(playerInfoAdapter, "$playerListAdapter");
                Intrinsics.checkNotNullExpressionValue(peerList, "peerList");
                // Same pattern as the title list: the emitted list is assigned directly and every
                // row is refreshed.
                playerInfoAdapter.players = peerList;
                playerInfoAdapter.notifyDataSetChanged();
                return;
            case 9:
                QuizLeaderboardFragment quizLeaderboardFragment = (QuizLeaderboardFragment) this.target;
                Long timeDiff = (Long) value;
                QuizLeaderboardFragment.Companion companion3 = QuizLeaderboardFragment.Companion;
                Intrinsics.checkNotNullParameter(quizLeaderboardFragment, "this$0");
                shared.FragmentMessageBinding fragmentMessageBinding2 = quizLeaderboardFragment.binding;
                Intrinsics.checkNotNull(fragmentMessageBinding2);
                TextView textView2 = (TextView) fragmentMessageBinding2.updatedText;
                long currentTimeMillis = System.currentTimeMillis();
                Intrinsics.checkNotNullExpressionValue(timeDiff, "timeDiff");
                // The value is subtracted from now to get the reference time. A value of 120000 ms
                // yields a time two minutes back, which is shown relative to now with a minimum
                // resolution of one minute (60000 ms) and the flags bitmask 262144.
                long longValue = currentTimeMillis - timeDiff.longValue();
                long currentTimeMillis2 = System.currentTimeMillis();
                textView2.setText(quizLeaderboardFragment.getString(R.string.leaderboard_update_msg, DateUtils.getRelativeTimeSpanString(longValue, currentTimeMillis2, 60000L, 262144)));
                return;
            case 10:
                RateTitlesFragment rateTitlesFragment = (RateTitlesFragment) this.target;
                Set set = (Set) value;
                RateTitlesFragment.Factory companion4 = RateTitlesFragment.Companion;
                Intrinsics.checkNotNullParameter(rateTitlesFragment, "this$0");
                MovieIdAdapter movieIdAdapter = rateTitlesFragment.adapter;
                // A null adapter means the list is not set up yet; the emitted ids are then
                // dropped, not queued.
                if (movieIdAdapter != null) {
                    Intrinsics.checkNotNullExpressionValue(set, "it");
                    movieIdAdapter.removeMovies(set);
                }
                return;
            case 11:
                RecommendationStoryFragment recommendationStoryFragment = (RecommendationStoryFragment) this.target;
                MovieEmotionResultDto movieEmotionResultDto = (MovieEmotionResultDto) value;
                RecommendationStoryFragment.Companion companion5 = RecommendationStoryFragment.Companion;
                Intrinsics.checkNotNullParameter(recommendationStoryFragment, "this$0");
                Map<String, Double> emotionValues = movieEmotionResultDto.getEmotionValues();
                // When there are no emotion values, the chips are left untouched.
                if (emotionValues != null) {
                    // Iteration follows whatever order sortByValue returns, which the
                    // LinkedHashMap preserves; the cast fails if it returns another map type.
                    LinkedHashMap linkedHashMap2 = (LinkedHashMap) new MapSorter(9).sortByValue(emotionValues, true);
                    ArrayList arrayList2 = new ArrayList();
                    // Emotions ranked in the top 30 are prefixed with their rank.
                    for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap2.entrySet()) {
                        Map<String, Integer> emotionRanks = movieEmotionResultDto.getEmotionRanks();
                        Integer emotionRank = emotionRanks == null ? null : emotionRanks.get(entry.getKey());
                        // Example: rank 3 for Joy gives "#3 Joy", while rank 31 or no rank,
                        // including a null rank map, gives plain "Joy".
                        if (emotionRank == null || emotionRank.intValue() > 30) {
                            arrayList2.add(entry.getKey());
                        } else {
                            arrayList2.add("#" + emotionRank + " " + entry.getKey());
                        }
                    }
                    recommendationStoryFragment.updateChips(false, arrayList2);
                }
                return;
            default:
                // Every kind outside 0 to 11 lands here, so the target for any such kind must be a
                // TitleDetailReactionFragment.
                TitleDetailReactionFragment titleDetailReactionFragment = (TitleDetailReactionFragment) this.target;
                Boolean fetching = (Boolean) value;
                int initialValue = TitleDetailReactionFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(titleDetailReactionFragment, "this$0");
                titleDetailReactionFragment.logger.log("Is fetching Review : " + fetching);
                AbstractLoaderListBinding abstractLoaderListBinding = titleDetailReactionFragment.binding;
                Intrinsics.checkNotNull(abstractLoaderListBinding);
                View progressBar = abstractLoaderListBinding.loader;
                Intrinsics.checkNotNullExpressionValue(fetching, "fetching");
                // The loader shows while fetching is true and is removed from the layout (GONE)
                // otherwise; a null value already failed the check above.
                progressBar.setVisibility(fetching.booleanValue() ? View.VISIBLE : View.GONE);
                return;
        }
    }
}
