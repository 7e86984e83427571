/*
 * Reacts to a movie picked in the rate-titles list by opening that movie's detail screen and
 * logging the click. The add and seen callbacks always answer false.
 */
package app.ui.fragment;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.fennotra.framex.ui.activity.MovieDetailActivity;

import app.dto.MovieInfoSmallDto;
import app.recommendation.MovieSelectionListener;
import kotlin.Pair;
import tags.LogTags;
import json.JsonMapper;
import androidx.core.os.BundleKt;

public final class FragmentMovieListener implements MovieSelectionListener {
    public final RateTitlesFragment fragment;

    public FragmentMovieListener(RateTitlesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean canRemoveMovie(@NonNull MovieInfoSmallDto movie, int position) {
        RateTitlesFragment owner = this.fragment;

        Context context = owner.requireContext();
        Intent movieIntent = new Intent(context, MovieDetailActivity.class);
        // The movie is passed as a JSON string under the "movie_info" key, so the detail screen
        // must read that same key.
        movieIntent.putExtras(BundleKt.bundleOf(new Pair[]{
                new Pair<>("movie_info", JsonMapper.getMapper().toJson(movie))}));
        owner.startActivity(movieIntent, null);
        // The detail screen is started first. The click is then logged with its list position,
        // under a tag built by LogTags.concat from the fragment's source and "_rate_title".
        owner.analytics.logItemClick(
                LogTags.concat(owner.source, "_rate_title"),
                position);

        // Every pick answers true, after the navigation and logging above.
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
