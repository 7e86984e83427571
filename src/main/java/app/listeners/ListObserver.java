/*
 * Observer that sends each new value to one of six update routines, picked by the case number
 * fixed when the observer is built. In each case both the stored target and the incoming value are
 * cast to the types that case expects. Whoever creates the observer must therefore pair the case
 * number with a matching target and value type, or the first update throws a ClassCastException.
 * The routines refresh adapter lists, rebuild emotion chips, fill in a movie collection section,
 * apply a provider filter or show a user's name.
 */
package app.listeners;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.google.android.material.chip.Chip;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.EmotionTopMoviesActivity;
import com.fennotra.framex.ui.activity.FlikmateListActivity;
import com.fennotra.framex.ui.activity.TitleSearchSelectActivity;
import com.fennotra.framex.ui.fragment.MovieDetailFragment;
import com.fennotra.framex.ui.fragment.MyProfileFragment;

import kotlin.Pair;
import app.dto.EmotionDto;
import app.dto.MovieCollection;
import app.dto.UserDetailDto;
import app.home.LatestReleasesAdapter;
import app.recommendation.Emotion;
import app.streaming.ProviderFilter;

import java.util.Collection;
import java.util.List;

/**
 * This class handles observing changes to application data (eg: list changes etc.)
 */

@SuppressWarnings({"unchecked", "SingleStatementInBlock", "IfCanBeSwitch", "ConstantConditions"})
public final class ListObserver implements Observer<Object> {

    // Picks the routine in onChanged: values 0 to 4 have their own case, and every other value
    // falls through to the default list update.
    public final int caseId;
    public final Object target;

    public ListObserver(final Object target, final int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public void onChanged(final Object result) {

        switch (caseId) {

            case 0:
                final EmotionTopMoviesActivity activity = (EmotionTopMoviesActivity) target;

                // The value is a pair whose first element, a String, goes to the adapter's
                // removeMovie; the second element is not read, and an update arriving before the
                // adapter exists is dropped.
                final Pair titleRemoved = (Pair) result;

                if (activity.topTitleAdapter != null) {
                    activity.topTitleAdapter.removeMovie((String) titleRemoved.getFirst());
                }

                break;
            case 1:
                final FlikmateListActivity flikmateListActivity = (FlikmateListActivity) target;
                final UserDetailDto userDetailDto = (UserDetailDto) result;
                flikmateListActivity.showUserName(userDetailDto.getName());
                break;
            case 2:
                final TitleSearchSelectActivity titleSearchSelectActivity = (TitleSearchSelectActivity) target;

                final List<EmotionDto> emotionList = (List<EmotionDto>) result;
                // The group is emptied and refilled on every update so it follows the new list's
                // order; this also detaches cached chips, so re-adding them does not break
                // Android's one-parent rule for views.
                titleSearchSelectActivity.binding.chipGroup.removeAllViews();
                for (final EmotionDto emotionDto : emotionList) {
                    final ViewGroup chipGroup = titleSearchSelectActivity.binding.chipGroup;
                    // Chips are cached by emotion id, so an emotion seen in an earlier update
                    // reuses its chip, tag and listener instead of building a new one.
                    Chip emotionChip = titleSearchSelectActivity.chips.get(emotionDto.getId());
                    if (emotionChip == null) {
                        final Emotion emotion = new Emotion(emotionDto.getId(), emotionDto.getLabel(), titleSearchSelectActivity.posterLoader.colorFor(emotionDto.getLabel()));
                        emotionChip = new Chip(titleSearchSelectActivity, null);
                        emotionChip.setText(emotion.label);
                        emotionChip.setChipBackgroundColor(ColorStateList.valueOf(emotion.color));
                        emotionChip.setTag(emotion);
                        emotionChip.setOnClickListener(titleSearchSelectActivity.chipClickListener);

                        titleSearchSelectActivity.chips.put(emotionDto.getId(), emotionChip);

                    }
                    chipGroup.addView(emotionChip);
                }

                // More than 15 emotions (e.g. 16) caps the scroll area at the collapsed max height
                // and shows the submit button; 15 or fewer (e.g. 15) go to collapseEmotionChips
                // instead.
                if (emotionList.size() > 15) {
                    final ViewGroup.LayoutParams params = titleSearchSelectActivity.binding.scrollView.getLayoutParams();
                    if (!(params instanceof ConstraintLayout.LayoutParams)) {
                        // Without ConstraintLayout params the height cap cannot be set, so the
                        // method returns here and leaves the submit button as it was.
                        return;
                    }

                    final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) params;

                    layoutParams.matchConstraintMaxHeight = (int) titleSearchSelectActivity.getResources().getDimension(R.dimen.emotion_chip_group_collapsed_max_height);

                    titleSearchSelectActivity.binding.scrollView.setLayoutParams(layoutParams);

                    titleSearchSelectActivity.binding.submitButton.setVisibility(View.VISIBLE);

                } else {
                    titleSearchSelectActivity.collapseEmotionChips();
                }

                break;

            case 3:
                final MovieDetailFragment movieDetailFragment = (MovieDetailFragment) target;

                final MovieCollection movieCollection = (MovieCollection) result;

                if (movieCollection != null) {
                    final Collection movieDtos = movieCollection.getMovies();

                    if (movieDtos != null) {
                        // An empty movie list is treated like a missing one: the adapter,
                        // layoutOne and the description text all stay as they were.
                        final Collection updatedCollection = movieDtos.isEmpty() ? null : movieDtos;
                        if (updatedCollection != null) {
                            if (movieDetailFragment.collectionAdapter != null) {
                                movieDetailFragment.collectionAdapter.movies.clear();
                                movieDetailFragment.collectionAdapter.movies.addAll(updatedCollection);
                                movieDetailFragment.collectionAdapter.notifyDataSetChanged();
                            }

                            // The section is revealed even if the adapter is not yet created; a
                            // null description keeps whatever text is already shown.
                            movieDetailFragment._binding.layoutOne.setVisibility(View.VISIBLE);

                            final String description = movieCollection.getDescription();
                            if (description != null) {
                                movieDetailFragment._binding.textFour.setText(description);
                            }

                        }
                    }
                }

                break;
            case 4:
                final MyProfileFragment myProfileFragment = (MyProfileFragment) target;
                final ProviderFilter providerFilter = (ProviderFilter) result;
                myProfileFragment.binding.providerTray.setFilter(providerFilter);
                break;
            // Any caseId outside 0 to 4 lands here, so the target must be a LatestReleasesAdapter
            // and the value a List.
            default:
                final LatestReleasesAdapter providerMovieListAdapter = (LatestReleasesAdapter) target;

                final List providerLatestMovieList = (List) result;

                // Clearing and then copying keeps the adapter's own list instance, so the received
                // list itself is never held by the adapter.
                providerMovieListAdapter.latestReleases.clear();
                providerMovieListAdapter.latestReleases.addAll(providerLatestMovieList);
                providerMovieListAdapter.notifyDataSetChanged();

                break;
        }
    }
}
