/*
 * Handles item clicks in the trailers list. Each item is cast to YoutubeVideo and loaded into
 * TrailersActivityNew, unless its video id equals that of the trailer already loaded, in which
 * case it is only logged; the position argument is not used.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;
import com.fennotra.framex.ui.activity.TrailersActivityNew;

import app.home.TrailerClickListener;
import video.YoutubeVideo;

public final class TrailerItemClickListener implements TrailerClickListener {

    public TrailerItemClickListener(TrailersActivityNew activity){
        this.activity = activity;
    }

    public final TrailersActivityNew activity;

    @Override
    public void onItemClick(Object item, int position) {
        // An item that is not a YoutubeVideo throws ClassCastException here.
        YoutubeVideo video = (YoutubeVideo) item;
        Intrinsics.checkNotNullParameter(video, "item");
        TrailersActivityNew activity1 = activity;
        int i = TrailersActivityNew.companion;
        activity1.logger.logFormat("Call to checkNLoadTrailer %s", video.getTitle());
        // With no current trailer the id is compared with null, so any video with a non-null id
        // loads, while a null id counts as already loaded.
        if (Intrinsics.areEqual(video.getVideoId(), activity1.currentTrailer != null ? activity1.currentTrailer.getVideoId() : null)) {
            activity1.logger.logFormat("Leaving.....Trailer already loaded %s", video.getTitle());
        } else {
            activity1.loadTrailer(video);
        }
    }

}
