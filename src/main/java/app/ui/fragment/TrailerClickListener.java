package app.ui.fragment;

import app.home.TrailerItemListener;
import video.YoutubeVideo;

public final class TrailerClickListener implements TrailerItemListener {
    public final TrendingFragment owner;

    public TrailerClickListener(TrendingFragment trendingFragment) {
        owner = trendingFragment;
    }

    @Override
    public void onTrailerClick(Object o, int index) {

        YoutubeVideo youtubeVideo = (YoutubeVideo) o;
        TrendingFragment fragment = this.owner;
        String videoId = youtubeVideo.getVideoId();
        TrendingFragment.Companion companion = TrendingFragment.Companion;
        // The trailer is launched first, and the analytics event is logged after.
        fragment.launchTrailer(videoId, null);
        owner.analytics.logEvent("trending_click_trailer");

    }

}
