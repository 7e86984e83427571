/*
 * Starts a trending trailer from the clicked video's id, passing null as the second argument, and
 * then logs a click event.
 */
package app.ui.fragment;

import video.YoutubeVideo;

public final class TrailerClickListener implements app.home.TrailerClickListener<YoutubeVideo> {
    public final TrendingFragment owner;

    public TrailerClickListener(TrendingFragment trendingFragment) {
        owner = trendingFragment;
    }

    @Override
    public void onItemClick(YoutubeVideo o, int index) {

        YoutubeVideo youtubeVideo = (YoutubeVideo) o;
        TrendingFragment fragment = this.owner;
        String videoId = youtubeVideo.getVideoId();
        TrendingFragment.Companion companion = TrendingFragment.Companion;
        // The trailer is launched before the analytics event is logged.
        fragment.launchTrailer(videoId, null);
        owner.analytics.logEvent("trending_click_trailer");

    }

}
