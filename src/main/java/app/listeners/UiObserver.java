/*
 * Observer that applies a new value to one screen element, chosen among twelve routines by the
 * case number fixed at construction. onChanged casts the stored target and the value to the types
 * the case expects, so the creator must pair them consistently or a ClassCastException follows.
 * Boolean cases unbox their value, so a null value throws a NullPointerException there. The
 * routines set tab counts, toggle loading indicators, fill movie and quiz details, prune showcase
 * lists and refresh adapters.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.EmotionTopMoviesActivity;
import com.fennotra.framex.ui.activity.FlikmateListActivity;
import com.fennotra.framex.ui.activity.MovieDetailActivity;
import com.fennotra.framex.ui.activity.PeerProfileActivity;
import com.fennotra.framex.ui.activity.TrailersActivityNew;
import com.fennotra.framex.ui.fragment.TitleDetailReactionFragment;

import app.dto.CastMember2;
import app.dto.MovieDetailDto;
import app.dto.ExtraDto;
import app.dto.UserInfoDto;
import app.home.PeerTitleAdapter;
import app.home.ShowcaseMovieAdapter;
import app.quiz.controller.QuizController;
import app.ui.fragment.HomeDashboardFragment;
import app.ui.fragment.MovieBuffFragment;
import app.ui.fragment.PlayerListFragment;
import app.ui.fragment.QuizLeaderboardFragment;
import app.ui.fragment.QuizScorecardFragment;
import app.home.CountryNameCache;
import ratings.RatingViews;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class handles observing changes to application state, namely UI components.
 */

@SuppressWarnings({"unchecked", "SingleStatementInBlock", "IfCanBeSwitch", "ConstantConditions"})
public final class UiObserver implements Observer<Object> {
    // Values 0 to 10 select their own case; any other value runs the default rating update.
    public final int caseId;
    public final Object target;

    public UiObserver(final Object target, final int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public void onChanged(final Object result) {

        switch (caseId) {

            case 0:
                final EmotionTopMoviesActivity activity = (EmotionTopMoviesActivity) target;
                final List topMovies = (List) result;

                if (activity.topTitleAdapter != null) {
                    // The received list is assigned by reference rather than copied; an update
                    // arriving before the adapter exists is ignored.
                    activity.topTitleAdapter.movieIds = topMovies;
                    activity.topTitleAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                final FlikmateListActivity activityZero = (FlikmateListActivity) target;
                final Integer flikmateCount = (Integer) result;
                // The first tab shows the count with the flikmates label and no separate text
                // view, e.g. 12 gives "12".
                activityZero.setTabAndTextLabel(((TabLayout) activityZero.getBinding().tabs).getTabAt(0), null, String.valueOf(flikmateCount), R.string.flikmates);
                break;
            case 2:
                final MovieDetailActivity movieDetailActivity = (MovieDetailActivity) target;
                final MovieDetailDto movieDetailDto = (MovieDetailDto) result;

                movieDetailActivity.getBinding().toolbar.setTitle(movieDetailDto.getTitle());

                // The year is wrapped in parentheses, e.g. 1999 becomes "(1999)".
                movieDetailActivity.getBinding().releaseYearText.setText("(" + movieDetailDto.getReleaseYear() + ")");

                final List<CastMember2> actors = movieDetailDto.getSortedCrew();

                // The first entry of the sorted crew is shown as director. INVISIBLE rather than
                // GONE keeps the view's space when the crew is empty, so the layout does not
                // shift.
                if (!actors.isEmpty()) {
                    movieDetailActivity.getBinding().directorText.setText(movieDetailActivity.getString(R.string.by_director, actors.get(0).name));
                    movieDetailActivity.getBinding().directorText.setVisibility(View.VISIBLE);
                } else {
                    movieDetailActivity.getBinding().directorText.setVisibility(View.INVISIBLE);
                }

                // One thumbnail URL feeds both poster and backdrop; when it is null neither loader
                // runs and earlier images stay.
                final String posterUrl = movieDetailDto.getPosterThumbUrl();

                if (posterUrl != null) {
                    movieDetailActivity.loadPoster(posterUrl);
                    movieDetailActivity.loadBackdrop(posterUrl);
                }
                break;
            case 3:
                final PeerProfileActivity peerProfileActivity = (PeerProfileActivity) target;
                final List ratingList = (List) result;

                // The ratings tab count is the list size, e.g. seven ratings give "7", on the tab
                // at ratelistTabIndex.
                peerProfileActivity.setTabAndTextLabel(peerProfileActivity.getBinding().tabLayout.getTabAt(peerProfileActivity.ratelistTabIndex), peerProfileActivity.getBinding().txtRatings, String.valueOf(ratingList.size()), R.string.ratings);

                break;
            case 4:
                final TrailersActivityNew trailersActivityNew = (TrailersActivityNew) target;

                final Boolean fetching = (Boolean) result;

                if (fetching) {
                    trailersActivityNew.binding.loadingView.setVisibility(View.VISIBLE);
                } else {
                    trailersActivityNew.binding.loadingView.setVisibility(View.GONE);
                }

                break;

            case 5:
                final HomeDashboardFragment homeDashboardFragment = (HomeDashboardFragment) target;

                final Set ratings = (Set) result;
                if (homeDashboardFragment.topMoviesAdapter != null) {
                    // The whole rated set goes to every showcase adapter's removeMovies; nothing
                    // happens before topMoviesAdapter exists.
                    final Iterator<ShowcaseMovieAdapter> iterator = homeDashboardFragment.topMoviesAdapter.adapters.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().removeMovies(ratings);
                    }
                }

                break;

            case 6:
                final MovieBuffFragment movieBuffFragment = (MovieBuffFragment) target;
                final List ratingDtos = (List) result;

                // The second tab shows the list size with the watching label.
                movieBuffFragment.setTabText(movieBuffFragment.binding.tabLayout.getTabAt(movieBuffFragment.secondTabIndex), movieBuffFragment.binding.txtWatching, String.valueOf(ratingDtos.size()), movieBuffFragment.getString(R.string.watching));

                break;
            case 7:
                final QuizScorecardFragment quizScorecardFragment = (QuizScorecardFragment) target;

                final UserInfoDto userInfoDto = (UserInfoDto) result;

                final Double score = userInfoDto.getScore();
                // A missing score displays as 0.0, and a present one is narrowed from double to
                // float before formatting.
                quizScorecardFragment.binding.txtOnlineScoreVal.setText(QuizController.formatScore(score == null ? 0.0F : (float) score.doubleValue()));

                // A rank of zero or less shows "NA", e.g. 0 gives "NA" while 42 gives "42".
                final String globalRank = userInfoDto.getGlobalRank() > 0 ? String.valueOf(userInfoDto.getGlobalRank()) : "NA";

                quizScorecardFragment.binding.txtWorldRankVal.setText(globalRank);

                String country = userInfoDto.getCountry();

                // When no country is set, the account's own country is used in its place.
                if (TextUtils.isEmpty(country)) {
                    country = quizScorecardFragment.currentUser.country;
                }

                // Only when both the stored and the fallback country are empty is the whole
                // country-rank block hidden.
                if (TextUtils.isEmpty(country)) {
                    quizScorecardFragment.binding.containerCountryRank.setVisibility(View.GONE);
                } else {
                    quizScorecardFragment.binding.containerCountryRank.setVisibility(View.VISIBLE);

                    // A new CountryNameCache of size 10 is built on each update to turn the
                    // country into a display name; the country rank uses the same "NA" rule.
                    quizScorecardFragment.binding.txtCountryRank.setText(quizScorecardFragment.getString(R.string.country_name_rank, new CountryNameCache(10).countryName(country)));

                    final String countryRank = userInfoDto.getCountryRank() > 0 ? String.valueOf(userInfoDto.getCountryRank()) : "NA";

                    quizScorecardFragment.binding.txtCountryRankVal.setText(countryRank);
                }

                break;

            case 8:
                final PeerTitleAdapter titleListAdapter = (PeerTitleAdapter) target;

                final ExtraDto titleListDto = (ExtraDto) result;

                // The list reference from the value replaces the adapter's map, and
                // notifyDataSetChanged redraws all rows.
                titleListAdapter.ratingsByTitle = titleListDto.getList();
                titleListAdapter.notifyDataSetChanged();

                break;
            case 9:
                final PlayerListFragment playerListFragment = (PlayerListFragment) target;

                final Boolean loading = (Boolean) result;
                // True shows the shimmer placeholder and false hides it.
                if (loading) {
                    ((ShimmerFrameLayout) playerListFragment.binding.shimmer).showShimmer(false);
                } else {
                    ((ShimmerFrameLayout) playerListFragment.binding.shimmer).hideShimmer();
                }

                break;
            case 10:
                final QuizLeaderboardFragment quizLeaderboardFragment = (QuizLeaderboardFragment) target;

                // True makes the progress bar VISIBLE and false makes it GONE.
                final Boolean loadingStatus = (Boolean) result;

                ((ProgressBar) quizLeaderboardFragment.binding.progressBar).setVisibility(loadingStatus ? View.VISIBLE : View.GONE);

                break;
            // Any caseId outside 0 to 10 lands here, so the target must be a
            // TitleDetailReactionFragment and the value a MovieDetailDto.
            default:
                final TitleDetailReactionFragment titleDetailReactionFragment = (TitleDetailReactionFragment) target;

                final MovieDetailDto movieDetailDtoResponse = (MovieDetailDto) result;

                // Only the DTO's rating is used here; RatingViews.setRating applies it to the
                // action button.
                RatingViews.setRating(titleDetailReactionFragment.binding.actionButton, movieDetailDtoResponse.getRating());

                break;
        }
    }
}
