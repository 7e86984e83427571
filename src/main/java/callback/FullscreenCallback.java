package callback;

import com.google.android.youtube.player.YouTubePlayer;

import app.ui.fragment.YouTubePlayerFragment;

/**
 * Fullscreen changes reported by the player. Kind 5 (the only one handed out, by
 * YouTubePlayerFragment) records the new mode on the fragment, so that back leaves fullscreen
 * first.
 */
public final class FullscreenCallback implements YouTubePlayer.OnFullscreenListener {
    public final Object target;
    public final int kind;

    public FullscreenCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFullscreen(boolean fullscreen) {
        YouTubePlayerFragment fragment = (YouTubePlayerFragment) target;
        fragment.logger.log("onFullscreen " + fullscreen);
        fragment.isFullscreen.set(fullscreen);
    }
}
