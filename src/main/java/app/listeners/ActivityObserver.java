/*
 * Routes LiveData updates for several unrelated screens through one observer: each instance holds
 * an owner and a kind, and onChanged casts both the owner and the incoming value for that kind,
 * then writes straight into the owner's fields, adapters, bindings and image requests. Nothing is
 * stored between calls apart from those two final fields, so every update is handled from the new
 * value plus whatever the owner holds at that moment. The fragment branches pass the binding
 * through Objects.requireNonNull before each view access, so an update that arrives while a
 * binding field is null throws NullPointerException rather than being skipped.
 */
package app.listeners;

import android.view.View;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.EmotionTopMoviesActivity;
import com.fennotra.framex.ui.activity.FlikmateListActivity;
import com.fennotra.framex.ui.activity.PeerProfileActivity;
import com.fennotra.framex.ui.activity.TrailersActivityNew;
import com.fennotra.framex.ui.custom.WatchlistMovieToggle;
import com.fennotra.framex.ui.fragment.MovieDetailFragment;

import account.UserAccountManager;
import animation.AnimationUtils2;
import app.dto.CastMember2;
import app.dto.MovieDetailDto;
import app.dto.UserDetailDto;
import app.home.MovieIdAdapter;
import app.home.HomeClickListener;
import app.home.TitleReactionAdapter;
import app.layoutbinding.MovieBuffBinding;
import app.layoutbinding.MovieDetailBinding;
import app.databinding.StoryBinding;
import app.leaderboard.ReviewsViewModel;
import app.streaming.ProviderFilter;
import app.ui.fragment.ClickDelegateListener;
import app.ui.fragment.MovieBuffFragment;
import app.ui.fragment.MovieDetailPosterListener;
import app.ui.fragment.RecommendationStoryFragment;
import app.ui.fragment.PosterThumbTarget;
import app.ui.fragment.WatchlistToggleListener;
import app.ui.fragment.YouTubePlayerFragment;
import androidx.viewbinding.ViewBinding;
import app.di.AppComponent;
import logging.Logger2;
import ratings.RatingViews;
import registry.ComponentRegistry;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import app.ui.fragment.OnPlayerStateChangedKt;
import video.YoutubeVideo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * One observer class for several screens. The kind selects both the owner type and the payload
 * type. 0 is EmotionTopMoviesActivity with a Set, 1 is FlikmateListActivity with an Integer, and 2
 * is PeerProfileActivity with a UserDetailDto. 3 (TrailersActivityNew) and 5 (MovieDetailFragment)
 * take a player state, 4 is MovieBuffFragment with a List, and 6 is RecommendationStoryFragment with a
 * MovieDetailDto. Any other kind is treated as a TitleReactionAdapter fed a List. A kind that does
 * not match its owner or payload fails with ClassCastException.
 */
public final class ActivityObserver implements Observer {
    /**
     * Picks the branch in onChanged and never changes afterwards, so an owner that needs several
     * different updates registers one instance per kind.
     */
    public final int kind;
    /**
     * Typed as Object and only cast inside onChanged, so the constructor accepts any owner and a
     * mismatch surfaces only when the first value is delivered.
     */
    public final Object owner;

    public ActivityObserver(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        // Each branch does all of its work and then returns, so a single call updates exactly one
        // owner and nothing falls through between cases.
        switch (this.kind) {
            case 0:
                EmotionTopMoviesActivity emotionTopMoviesActivity = (EmotionTopMoviesActivity) this.owner;
                Set set = (Set) obj;
                // When the adapter is still null the removal is dropped rather than kept, so this
                // emission's ids are not applied later.
                MovieIdAdapter movieAdapter = emotionTopMoviesActivity.topTitleAdapter;
                if (movieAdapter != null) {
                    movieAdapter.removeMovies(set);
                }
                return;
            case 1:
                FlikmateListActivity flikmateListActivity = (FlikmateListActivity) this.owner;
                Integer num = (Integer) obj;
                // The tab is looked up by addedByTabIndex on every update and its text is rebuilt
                // from the count plus the added_by string, e.g. a value of 7 passes "7"; getTabAt
                // returns null for an index outside the tab range, and that null goes to
                // updateTabTitle as is.
                flikmateListActivity.updateTabTitle(((TabLayout) flikmateListActivity.getBinding().tabs).getTabAt(flikmateListActivity.addedByTabIndex), null, String.valueOf(num), R.string.added_by);
                return;
            case 2:
                PeerProfileActivity peerProfileActivity = (PeerProfileActivity) this.owner;
                UserDetailDto userDetailDto = (UserDetailDto) obj;
                // All nine profile values are read from the DTO on every emission and bound in one
                // call, so any change re-binds name, image, status, score, both ranks and the
                // three counts together.
                peerProfileActivity.bindProfile(userDetailDto.getName(), userDetailDto.getHighResImageUrl(), userDetailDto.getStatus(), userDetailDto.getScore(), userDetailDto.getGlobalRank(), userDetailDto.getCountryRank(), userDetailDto.getFollowingCount(), userDetailDto.getFollowerCount(), userDetailDto.getViewCount());
                return;
            case 3:
                TrailersActivityNew trailersActivityNew = (TrailersActivityNew) this.owner;
                YouTubePlayerFragment.PlayerState playerState = (YouTubePlayerFragment.PlayerState) obj;
                // Every state is logged before the ordinal check, including the ones that cause no
                // view change.
                trailersActivityNew.logger.debug("youtube player state update " + playerState);
                int stateOrdinal = playerState.ordinal();
                // Only ordinals 2 and 3 act here: ordinal 2 asks the player fragment to load only
                // when currentTrailer is set, ordinal 3 hides the player container and the message
                // layout with GONE so neither keeps its space, and all other ordinals go straight
                // to the return.
                if (stateOrdinal != 2) {
                    if (stateOrdinal == 3) {
                        TrailersActivityNew.Binding signInBinding = trailersActivityNew.binding;
                        ((FragmentContainerView) signInBinding.playerContainer).setVisibility(View.GONE);
                        TrailersActivityNew.Binding signInBinding2 = trailersActivityNew.binding;
                        ((ViewBinding) signInBinding2.messageLayout).getRoot().setVisibility(View.GONE);
                    }
                } else {
                    YoutubeVideo youtubeVideo = trailersActivityNew.currentTrailer;
                    if (youtubeVideo != null) {
                        trailersActivityNew.youTubePlayerFragment.loadVideo(null);
                    }
                }
                return;
            case 4:
                MovieBuffFragment movieBuffFragment = (MovieBuffFragment) this.owner;
                List list = (List) obj;
                // The ratings tab label is rebuilt from the list size alone, e.g. a list of 12
                // items passes "12" with the ratings string to setTabText; the list contents are
                // not read.
                MovieBuffBinding movieBuffBinding = movieBuffFragment.binding;
                Objects.requireNonNull(movieBuffBinding);
                // The tab is found by thirdTabIndex on each update, and getTabAt gives null when
                // that index is out of range.
                TabLayout.Tab ratingsTab = movieBuffBinding.tabLayout.getTabAt(movieBuffFragment.thirdTabIndex);
                MovieBuffBinding movieBuffBinding2 = movieBuffFragment.binding;
                Objects.requireNonNull(movieBuffBinding2);
                TextView textView = movieBuffBinding2.txtRatings;
                String valueOf = String.valueOf(list.size());
                String string = movieBuffFragment.getString(R.string.ratings);
                movieBuffFragment.setTabText(ratingsTab, textView, valueOf, string);
                return;
            case 5:
                MovieDetailFragment movieDetailFragment = (MovieDetailFragment) this.owner;
                YouTubePlayerFragment.PlayerState playerState2 = (YouTubePlayerFragment.PlayerState) obj;
                movieDetailFragment.logger.debug("youtube player state update " + playerState2);
                // The switch is on the ordinal, so reordering the enum constants changes which
                // branch runs. Ordinals 4, 5, 6, 8, 0 and 9 adjust the watch-trailer container,
                // the player container and the progress indicator; any other ordinal changes
                // nothing here, and every ordinal still reaches onPlayerStateChanged after the
                // switch.
                switch (playerState2.ordinal()) {
                    case 4: {
                        MovieDetailBinding movieDetailBinding = movieDetailFragment._binding;
                        Objects.requireNonNull(movieDetailBinding);
                        CircularProgressIndicator circularProgressIndicator = movieDetailBinding.progressIndicator;
                        // show the indicator, honouring its configured show delay
                        circularProgressIndicator.show();
                        MovieDetailBinding movieDetailBinding2 = movieDetailFragment._binding;
                        Objects.requireNonNull(movieDetailBinding2);
                        // INVISIBLE rather than GONE keeps both containers' space in the layout,
                        // so the surrounding views do not shift.
                        movieDetailBinding2.containerWatchTrailer.setVisibility(View.INVISIBLE);
                        MovieDetailBinding movieDetailBinding3 = movieDetailFragment._binding;
                        Objects.requireNonNull(movieDetailBinding3);
                        movieDetailBinding3.fragmentContainerYtPlayer.setVisibility(View.INVISIBLE);
                        break;
                    }
                    case 5: {
                        YouTubePlayerFragment youTubePlayerFragment = movieDetailFragment.player;
                        // Reverts to the watch-trailer button only when a player exists and is not
                        // playing; with a null player, or one that reports playing, this ordinal
                        // leaves every view as it was.
                        if (youTubePlayerFragment != null && !youTubePlayerFragment.isPlaying()) {
                            MovieDetailBinding movieDetailBinding = movieDetailFragment._binding;
                            Objects.requireNonNull(movieDetailBinding);
                            movieDetailBinding.fragmentContainerYtPlayer.setVisibility(View.INVISIBLE);
                            MovieDetailBinding movieDetailBinding2 = movieDetailFragment._binding;
                            Objects.requireNonNull(movieDetailBinding2);
                            movieDetailBinding2.containerWatchTrailer.setVisibility(View.VISIBLE);
                            MovieDetailBinding movieDetailBinding3 = movieDetailFragment._binding;
                            Objects.requireNonNull(movieDetailBinding3);
                            movieDetailBinding3.progressIndicator.hide();
                        }
                        break;
                    }
                    case 6: {
                        MovieDetailBinding movieDetailBinding = movieDetailFragment._binding;
                        Objects.requireNonNull(movieDetailBinding);
                        // 0 is View.VISIBLE, so this block runs only when the player container is
                        // INVISIBLE or GONE and leaves an already visible container alone.
                        if (movieDetailBinding.fragmentContainerYtPlayer.getVisibility() != 0) {
                            // animate the player in only the first time it is shown
                            if (movieDetailFragment.playerShowCount == 0) {
                                AnimationUtils2 animationUtils2 = movieDetailFragment.animationHelper;
                                MovieDetailBinding movieDetailBinding2 = movieDetailFragment._binding;
                                Objects.requireNonNull(movieDetailBinding2);
                                FragmentContainerView fragmentContainerView = movieDetailBinding2.fragmentContainerYtPlayer;
                                AnimationUtils2.fadeIn(animationUtils2, fragmentContainerView, 800L, 0L, false, 12);
                            }
                            MovieDetailBinding movieDetailBinding3 = movieDetailFragment._binding;
                            Objects.requireNonNull(movieDetailBinding3);
                            // Set after the fade call so the container ends VISIBLE on every show,
                            // including later ones that skip the animation.
                            movieDetailBinding3.fragmentContainerYtPlayer.setVisibility(View.VISIBLE);
                        }
                        MovieDetailBinding movieDetailBinding4 = movieDetailFragment._binding;
                        Objects.requireNonNull(movieDetailBinding4);
                        movieDetailBinding4.containerWatchTrailer.setVisibility(View.INVISIBLE);
                        MovieDetailBinding movieDetailBinding5 = movieDetailFragment._binding;
                        Objects.requireNonNull(movieDetailBinding5);
                        movieDetailBinding5.progressIndicator.hide();
                        // Incremented on every ordinal-6 update, even when the container was
                        // already visible, so only the first such update since the counter was
                        // last zero can animate.
                        movieDetailFragment.playerShowCount++;
                        break;
                    }
                    case 8:
                        // The delayed handling runs in a coroutine on the fragment's
                        // lifecycleScope, so it is cancelled along with that lifecycle.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(movieDetailFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> OnPlayerStateChangedKt.onPlayerStateChangedDelayed(movieDetailFragment, continuation));
                        break;
                    case 0:
                    // Ordinals 0 and 9 share the idle layout: watch-trailer container visible,
                    // indicator hidden and player container INVISIBLE.
                    case 9: {
                        MovieDetailBinding movieDetailBinding = movieDetailFragment._binding;
                        Objects.requireNonNull(movieDetailBinding);
                        movieDetailBinding.containerWatchTrailer.setVisibility(View.VISIBLE);
                        MovieDetailBinding movieDetailBinding2 = movieDetailFragment._binding;
                        Objects.requireNonNull(movieDetailBinding2);
                        movieDetailBinding2.progressIndicator.hide();
                        MovieDetailBinding movieDetailBinding3 = movieDetailFragment._binding;
                        Objects.requireNonNull(movieDetailBinding3);
                        movieDetailBinding3.fragmentContainerYtPlayer.setVisibility(View.INVISIBLE);
                        break;
                    }
                    default:
                        break;
                }
                // Runs after the switch for every ordinal, handled above or not, so the fragment
                // sees each state after the views have been adjusted.
                movieDetailFragment.onPlayerStateChanged(playerState2);
                return;
            case 6:
                RecommendationStoryFragment movieInfoFragment = (RecommendationStoryFragment) this.owner;
                MovieDetailDto movieDetailDto = (MovieDetailDto) obj;
                // A new logger replaces the old one on every emission so its tag names the current
                // title and story position, e.g. title "Heat" at storyPos 3 gives
                // "RecommendationStoryFragment Heat(3)".
                movieInfoFragment.logger = new Logger2(RecommendationStoryFragment.class.getSimpleName() + " " + movieDetailDto.getTitle() + "(" + movieInfoFragment.storyPos + ')');
                movieInfoFragment.logger.debug("loading movie");
                StoryBinding movieInfoBinding = movieInfoFragment.binding;
                Objects.requireNonNull(movieInfoBinding);
                TextView titleView = movieInfoBinding.txtTitle;
                String title = movieDetailDto.getTitle();
                String year = movieDetailDto.getReleaseYear();
                String yearText = "(" + year + ')';
                SpannableString spannableString = new SpannableString(title + " " + yearText);
                // The span covers only the trailing year text: for "Heat" and "1995" the string
                // "Heat (1995)" has length 11 and yearText has length 6, so characters 5 to 11 are
                // drawn at 0.7 of the normal size.
                spannableString.setSpan(new RelativeSizeSpan(0.7f), spannableString.length() - yearText.length(), spannableString.length(), 0);
                titleView.setText(spannableString);
                StoryBinding movieInfoBinding2 = movieInfoFragment.binding;
                Objects.requireNonNull(movieInfoBinding2);
                movieInfoBinding2.txtTitle.setOnClickListener(new ClickDelegateListener(movieInfoFragment, 1));
                RequestManager glideRequests = movieInfoFragment.storyTracker;
                // The thumbnail and the large poster are separate requests on the same
                // RequestManager: the thumbnail goes to a PosterThumbTarget, the large poster
                // straight into imgPoster with MovieDetailPosterListener attached.
                RequestBuilder thumbRequest = glideRequests.load(movieDetailDto.getPosterThumbUrl());
                thumbRequest.into(new PosterThumbTarget(movieInfoFragment));
                RequestManager glideRequests2 = movieInfoFragment.storyTracker;
                RequestBuilder posterRequest = glideRequests2.load(movieDetailDto.getPosterLargeUrl()).listener(new MovieDetailPosterListener(movieInfoFragment));
                StoryBinding movieInfoBinding3 = movieInfoFragment.binding;
                Objects.requireNonNull(movieInfoBinding3);
                posterRequest.into(movieInfoBinding3.imgPoster);
                List<CastMember2> sortedCrew = movieDetailDto.getSortedCrew();
                // Only the first entry of the sorted crew is named; an empty list hides the line
                // with INVISIBLE so the layout keeps its space.
                if (!sortedCrew.isEmpty()) {
                    StoryBinding movieInfoBinding4 = movieInfoFragment.binding;
                    Objects.requireNonNull(movieInfoBinding4);
                    movieInfoBinding4.txtDirector.setText(movieInfoFragment.getString(R.string.by_director, sortedCrew.get(0).name));
                    StoryBinding movieInfoBinding5 = movieInfoFragment.binding;
                    Objects.requireNonNull(movieInfoBinding5);
                    movieInfoBinding5.txtDirector.setVisibility(View.VISIBLE);
                } else {
                    StoryBinding movieInfoBinding6 = movieInfoFragment.binding;
                    Objects.requireNonNull(movieInfoBinding6);
                    movieInfoBinding6.txtDirector.setVisibility(View.INVISIBLE);
                }
                movieInfoFragment.logger.debug("movie info loaded");
                RequestManager glideRequests3 = movieInfoFragment.storyTracker;
                String backdropUrl = movieDetailDto.getBackdropUrl();
                // Without a backdrop URL the poster thumbnail URL is loaded instead, and either
                // image is centre-cropped into imgBackdrop.
                RequestBuilder backdropRequest = glideRequests3.load(backdropUrl == null ? movieDetailDto.getPosterThumbUrl() : backdropUrl).centerCrop();
                StoryBinding movieInfoBinding7 = movieInfoFragment.binding;
                Objects.requireNonNull(movieInfoBinding7);
                backdropRequest.into(movieInfoBinding7.imgBackdrop);
                StoryBinding movieInfoBinding8 = movieInfoFragment.binding;
                Objects.requireNonNull(movieInfoBinding8);
                movieInfoBinding8.movieRatingBar.setReaction(RatingViews.fromRating(movieDetailDto.getRating()));
                // reactions holds a LiveData whose own value is checked; chips are filled from the
                // movie's emotions only while that value is null, so reactions already present are
                // not replaced, and a null emotions list becomes an empty one.
                if (((LiveData) movieInfoFragment.recommendationStoryVM.reactions.getValue()).getValue() == null) {
                    List<String> emotions = movieDetailDto.getEmotions();
                    if (emotions == null) {
                        emotions = CollectionsKt.emptyList();
                    }
                    movieInfoFragment.updateChips(false, emotions);
                }
                ReviewsViewModel reviewsViewModel = movieInfoFragment.recommendationStoryVM;
                Double matchScore = reviewsViewModel.userMovieManager.getRecommendationScore(reviewsViewModel.getMovieId());
                // The badge needs a score of at least 60; the int cast truncates, so 87.6 shows
                // "87% Match", while 59.9 or a null score hides the container with INVISIBLE.
                if (matchScore != null && matchScore >= 60.0d) {
                    StoryBinding movieInfoBinding10 = movieInfoFragment.binding;
                    Objects.requireNonNull(movieInfoBinding10);
                    movieInfoBinding10.txtPercentMatch.setText(((int) matchScore.doubleValue()) + "% Match");
                    StoryBinding movieInfoBinding11 = movieInfoFragment.binding;
                    Objects.requireNonNull(movieInfoBinding11);
                    movieInfoBinding11.containerPercentMatch.setVisibility(View.VISIBLE);
                    // The avatar comes from the user account reached through the app component in
                    // ComponentRegistry; with a null photo URI imgProfile is left as it was while
                    // the badge still shows.
                    UserAccountManager userAccountManager = ((AppComponent) ComponentRegistry.Holder.INSTANCE.component).detailRepository.get();
                    Uri photoUri = userAccountManager.buildUserSnapshot().getPhotoUri();
                    if (photoUri != null) {
                        RequestManager glideRequests4 = movieInfoFragment.storyTracker;
                        RequestBuilder avatarRequest = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) glideRequests4.asDrawable()).load(photoUri)).circleCrop();
                        StoryBinding movieInfoBinding12 = movieInfoFragment.binding;
                        Objects.requireNonNull(movieInfoBinding12);
                        avatarRequest.into(movieInfoBinding12.imgProfile);
                    }
                } else {
                    StoryBinding movieInfoBinding9 = movieInfoFragment.binding;
                    Objects.requireNonNull(movieInfoBinding9);
                    movieInfoBinding9.containerPercentMatch.setVisibility(View.INVISIBLE);
                }
                // The filter is built from this movie's providers and set on the tray only after
                // rebuildIcons and updateVisibility have run.
                ProviderFilter providerFilter = new ProviderFilter(movieDetailDto.getProviders());
                StoryBinding movieInfoBinding13 = movieInfoFragment.binding;
                Objects.requireNonNull(movieInfoBinding13);
                movieInfoBinding13.providerTray.rebuildIcons();
                StoryBinding movieInfoBinding14 = movieInfoFragment.binding;
                Objects.requireNonNull(movieInfoBinding14);
                movieInfoBinding14.providerTray.updateVisibility();
                StoryBinding movieInfoBinding15 = movieInfoFragment.binding;
                Objects.requireNonNull(movieInfoBinding15);
                movieInfoBinding15.providerTray.setFilter(providerFilter);
                StoryBinding movieInfoBinding16 = movieInfoFragment.binding;
                Objects.requireNonNull(movieInfoBinding16);
                WatchlistMovieToggle watchlistMovieToggle2 = movieInfoBinding16.toggleWatchlistAdd;
                ReviewsViewModel reviewsViewModel2 = movieInfoFragment.recommendationStoryVM;
                // The starting state comes from the user's watchlist and is set before the movie
                // id and the WatchlistToggleListener are attached.
                watchlistMovieToggle2.setInitialToggle(reviewsViewModel2.userMovieManager.isInWatchlist(reviewsViewModel2.getMovieId()));
                StoryBinding movieInfoBinding17 = movieInfoFragment.binding;
                Objects.requireNonNull(movieInfoBinding17);
                movieInfoBinding17.toggleWatchlistAdd.setMovieId(movieInfoFragment.recommendationStoryVM.getMovieId());
                StoryBinding movieInfoBinding18 = movieInfoFragment.binding;
                Objects.requireNonNull(movieInfoBinding18);
                movieInfoBinding18.toggleWatchlistAdd.setWatchListToggleListener(new WatchlistToggleListener(movieInfoFragment));
                StoryBinding movieInfoBinding19 = movieInfoFragment.binding;
                Objects.requireNonNull(movieInfoBinding19);
                // The listener captures this emission's DTO and the next emission replaces it, so
                // the button acts on the latest movie.
                movieInfoBinding19.btnOpenNew.setOnClickListener(new HomeClickListener(movieDetailDto, movieInfoFragment, 3));
                return;
            default:
                TitleReactionAdapter titleReactionAdapter = (TitleReactionAdapter) this.owner;
                List list2 = (List) obj;
                // The adapter's list object is kept and refilled in place, then every row is
                // redrawn; an empty payload leaves the adapter empty.
                ArrayList arrayList3 = titleReactionAdapter.reactionList;
                arrayList3.clear();
                arrayList3.addAll(list2);
                titleReactionAdapter.notifyDataSetChanged();
                return;
        }
    }
}
