/*
 * Handles a movie picked from the user's ratings list. It opens the movie's detail screen with the
 * movie passed as JSON and logs the click under "my_ratings" with its position. The add and seen
 * callbacks always answer false.
 */
package app.ui.fragment;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.fennotra.framex.ui.activity.MovieDetailActivity;
import com.fennotra.framex.ui.fragment.MyRatingsFragment;

import app.dto.MovieInfoSmallDto;
import app.recommendation.MovieSelectionListener;
import kotlin.Pair;
import json.JsonMapper;
import androidx.core.os.BundleKt;

public final class MyRatingsMovieListener implements MovieSelectionListener {

    public final MyRatingsFragment fragment;

    public MyRatingsMovieListener(MyRatingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean canRemoveMovie(@NonNull MovieInfoSmallDto movie, int position) {

        MyRatingsFragment fragment = this.fragment;
        MyRatingsFragment.Companion companion = MyRatingsFragment.Companion2;

        Context context = fragment.requireContext();
        Intent movieIntent = new Intent(context, MovieDetailActivity.class);
        // Uses the same "movie_info" key and JSON form as the rate-titles listener, so both lists
        // open the detail screen the same way.
        movieIntent.putExtras(BundleKt.bundleOf(new Pair[]{
                new Pair<>("movie_info", JsonMapper.getMapper().toJson(movie))}));
        fragment.startActivity(movieIntent, null);
        // Logging follows the navigation. Unlike the rate-titles listener, the tag here is fixed
        // rather than built from a source.
        fragment.analytics.logItemClick(
                "my_ratings", position);

        return true;
    }

    @Override
    public boolean canAddMovie(@NonNull MovieInfoSmallDto movie, int position) {
        return false;
    }

    @Override
    public boolean isSeenAt(int position) {
        return false;
    }
}
