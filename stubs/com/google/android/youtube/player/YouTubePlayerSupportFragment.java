// Stands in for YouTubePlayerSupportFragment of the YouTube Android Player API (a jar that no
// registry serves; the original is built on the old support library, this one on androidx).
// Shows the current video's id and state on a dark panel, and plays it on a clock: loading,
// loaded, started, playing, paused, seeking, and ended once the duration has passed.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Hands out a simulated player. initialize stores the key and listener, and the success callback
 * is posted to the main thread once a view exists, whether initialize comes before or after
 * onViewCreated. It fires once per initialize, since the listener is cleared. The same Player is
 * reused until released, which onDestroyView does. The position is positionMillis plus the uptime
 * since playingSince, which is -1 when not playing. Each play posts the end task for the remaining
 * time, and pause and open remove it.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    /** Length given to every video: the stand-in cannot know the real one. */
    static final int DURATION_MILLIS = 120_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String developerKey;
    private YouTubePlayer.OnInitializedListener listener;
    private Player player;
    private TextView screen;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.isEmpty()) {
            throw new IllegalArgumentException("Developer key cannot be null or empty");
        }
        this.developerKey = developerKey;
        this.listener = listener;
        if (getView() != null) deliver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        screen.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return screen;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener != null) deliver();
    }

    @Override
    public void onDestroyView() {
        if (player != null) player.release();
        screen = null;
        super.onDestroyView();
    }

    private void deliver() {
        final YouTubePlayer.OnInitializedListener target = listener;
        listener = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (player == null || player.released) player = new Player();
                // wasRestored is always false here, where the library reports a player restored
                // from saved state.
                target.onInitializationSuccess(YouTubePlayerSupportFragment.this, player, false);
            }
        });
    }

    private void show(String text) {
        if (screen != null) screen.setText(text);
    }

    private final class Player implements YouTubePlayer {
        String videoId;
        int positionMillis;
        long playingSince = -1;
        boolean released;
        int fullscreenFlags;
        boolean fullscreen;
        OnFullscreenListener fullscreenListener;
        PlaybackEventListener playbackListener;
        PlayerStateChangeListener stateListener;
        private final Runnable end = new Runnable() {
            @Override
            public void run() {
                positionMillis = DURATION_MILLIS;
                playingSince = -1;
                show("\u25A0 " + videoId + " (ended)");
                if (stateListener != null) stateListener.onVideoEnded();
                if (playbackListener != null) playbackListener.onStopped();
            }
        };

        private void check() {
            if (released) throw new IllegalStateException("This YouTubePlayer has been released");
        }

        @Override
        public void release() {
            handler.removeCallbacks(end);
            released = true;
        }

        @Override
        public void cueVideo(String videoId) {
            cueVideo(videoId, 0);
        }

        @Override
        public void cueVideo(String id, int timeMillis) {
            open(id, timeMillis, false);
        }

        @Override
        public void loadVideo(String videoId) {
            loadVideo(videoId, 0);
        }

        @Override
        public void loadVideo(String id, int timeMillis) {
            open(id, timeMillis, true);
        }

        private void open(String id, int timeMillis, boolean start) {
            check();
            handler.removeCallbacks(end);
            videoId = id;
            positionMillis = Math.max(0, Math.min(DURATION_MILLIS, timeMillis));
            playingSince = -1;
            if (stateListener != null) stateListener.onLoading();
            show("\u25B6 " + id);
            if (stateListener != null) stateListener.onLoaded(id);
            if (start) play();
        }

        @Override
        public void play() {
            check();
            if (videoId == null || playingSince >= 0) return;
            if (positionMillis >= DURATION_MILLIS) positionMillis = 0;
            playingSince = SystemClock.uptimeMillis();
            if (positionMillis == 0 && stateListener != null) stateListener.onVideoStarted();
            if (playbackListener != null) playbackListener.onPlaying();
            show("\u25B6 " + videoId + " (playing)");
            handler.postDelayed(end, DURATION_MILLIS - positionMillis);
        }

        @Override
        public void pause() {
            check();
            if (playingSince < 0) return;
            positionMillis = getCurrentTimeMillis();
            playingSince = -1;
            handler.removeCallbacks(end);
            show("\u2016 " + videoId + " (paused)");
            if (playbackListener != null) playbackListener.onPaused();
        }

        @Override
        public boolean isPlaying() {
            check();
            return playingSince >= 0;
        }

        @Override
        public void seekToMillis(int millis) {
            check();
            boolean playing = playingSince >= 0;
            if (playing) pause();
            positionMillis = Math.max(0, Math.min(DURATION_MILLIS, millis));
            if (playbackListener != null) playbackListener.onSeekTo(positionMillis);
            if (playing) play();
        }

        @Override
        public void seekRelativeMillis(int millis) {
            seekToMillis(getCurrentTimeMillis() + millis);
        }

        @Override
        public int getCurrentTimeMillis() {
            check();
            if (playingSince < 0) return positionMillis;
            return (int) Math.min(DURATION_MILLIS, positionMillis + SystemClock.uptimeMillis() - playingSince);
        }

        @Override
        public int getDurationMillis() {
            check();
            return videoId == null ? 0 : DURATION_MILLIS;
        }

        /**
         * Only flips the flag and notifies the listener, where the library also switches the view
         * into or out of fullscreen.
         */
        @Override
        public void setFullscreen(boolean value) {
            check();
            if (fullscreen == value) return;
            fullscreen = value;
            if (fullscreenListener != null) fullscreenListener.onFullscreen(value);
        }

        @Override
        public void setFullscreenControlFlags(int flags) {
            fullscreenFlags = flags;
        }

        @Override
        public int getFullscreenControlFlags() {
            return fullscreenFlags;
        }

        @Override
        public void addFullscreenControlFlag(int flag) {
            fullscreenFlags |= flag;
        }

        /**
         * Ignored here, as is setManageAudioFocus, where the library shows or hides the fullscreen
         * button.
         */
        @Override
        public void setShowFullscreenButton(boolean show) {
        }

        @Override
        public void setManageAudioFocus(boolean manage) {
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            check();
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener l) {
            fullscreenListener = l;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener l) {
            playbackListener = l;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener l) {
            stateListener = l;
        }
    }
}
