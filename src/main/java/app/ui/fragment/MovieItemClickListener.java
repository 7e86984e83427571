/*
 * Responds to taps in a peer's title list on behalf of PeerTitleListFragment. Only canRemoveMovie
 * does any work: it opens MovieDetailActivity for the tapped movie and records the click.
 * canAddMovie and isSeenAt always return false.
 */
package app.ui.fragment;

import android.content.Context;
import android.content.Intent;

import app.dto.MovieInfoSmallDto;
import app.recommendation.MovieSelectionListener;
import com.fennotra.framex.ui.activity.MovieDetailActivity;
import json.JsonMapper;
import kotlin.jvm.internal.Intrinsics;
import tags.LogTags;

public final class MovieItemClickListener implements MovieSelectionListener {
    /**
     * Fragment that supplies the context for starting the activity, plus the analytics logger and
     * listType used to tag the click.
     */
    public final PeerTitleListFragment owner;

    public MovieItemClickListener(PeerTitleListFragment peerTitleListFragment) {
        this.owner = peerTitleListFragment;
    }

    @Override
    public boolean canAddMovie(MovieInfoSmallDto movieInfoSmallDto, int i) {
        Intrinsics.checkNotNullParameter(movieInfoSmallDto, "movie");
        return false;
    }

    @Override
    public boolean canRemoveMovie(MovieInfoSmallDto movieInfoSmallDto, int i) {
        Intrinsics.checkNotNullParameter(movieInfoSmallDto, "movie");
        PeerTitleListFragment peerTitleListFragment = this.owner;
        int i2 = PeerTitleListFragment.INITIAL_INDEX;
        Context context = peerTitleListFragment.requireContext();
        Intent intent = new Intent(context, MovieDetailActivity.class);
        kotlin.Pair[] pairs = new kotlin.Pair[1];
        // The movie is sent as one JSON string extra keyed "movie_info", serialized through the
        // shared JsonMapper instance.
        String movieJson = JsonMapper.getInstance().toJson(movieInfoSmallDto);
        pairs[0] = new kotlin.Pair<>("movie_info", movieJson);
        intent.putExtras(androidx.core.os.BundleKt.bundleOf(pairs));
        peerTitleListFragment.startActivity(intent, null);
        // The event name is "peer_" joined with the owner's listType, and i is the tapped
        // position. The method returns true only after the activity has been started.
        peerTitleListFragment.analytics.logItemClick(LogTags.concat("peer_", peerTitleListFragment.listType), i);
        return true;
    }

    @Override
    public boolean isSeenAt(int i) {
        return false;
    }
}
