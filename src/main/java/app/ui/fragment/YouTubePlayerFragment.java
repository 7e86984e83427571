/*
 * Embeds the YouTube Android player in a dialog fragment, with the YouTube app as fallback.
 * onAttach reads the arguments that Companion.newInstance writes. Each onResume calls initPlayer,
 * which swaps a fresh YouTubePlayerSupportFragment into the container and initializes it; both
 * outcomes pass through handlePlayerInit, which clears isInitialising and hands the rest to a
 * PlayerInitTask coroutine. The playback and state listeners mirror player events into the state
 * LiveData. onPause records whether video was playing and where, so later loadVideo and
 * shouldAutoPlay calls resume from there; onDestroyView releases the player, and without a player
 * playOrPause sends the video to the YouTube app.
 */
package app.ui.fragment;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBindings;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import com.fennotra.framex.ui.custom.FrameLayoutClickable;

import binding.PlayerBinding;
import callback.FullscreenCallback;
import app.util2.CompactNumberFormatter;

import java.util.NavigableMap;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class YouTubePlayerFragment extends BaseDialogFragment2 {

    /**
     * Static, so one flag covers every instance in the process; onInitializationFailure checks it
     * before showing the recoverable-error dialog and sets it afterwards.
     */
    public static boolean errorDialogShown;
    public static final Companion Companion = new Companion(null);
    public static final String TAG = YouTubePlayerFragment.class.getSimpleName();

    /**
     * Set from the video_id argument in onAttach; while it is null, loadVideo does nothing and
     * playOrPause opens no app.
     */
    public String videoId;
    public PlayerBinding binding;
    /**
     * The back handler reads it to decide whether back leaves fullscreen or goes on to the
     * activity.
     */
    public final AtomicBoolean isFullscreen = new AtomicBoolean(false);
    /**
     * Set in initPlayer and cleared in handlePlayerInit on success or failure; while it is set,
     * initPlayer and retryInit return early, so at most one initialize call is pending.
     */
    public final AtomicBoolean isInitialising = new AtomicBoolean(false);
    /**
     * Starts at NOT_STARTED; every write uses setValue, which LiveData only allows on the main
     * thread.
     */
    public final androidx.lifecycle.MutableLiveData<PlayerState> state = new androidx.lifecycle.MutableLiveData<>(PlayerState.NOT_STARTED);
    /**
     * Every command checks this for null and does nothing without a player; onDestroyView clears
     * it.
     */
    public YouTubePlayer youTubePlayer;

    /**
     * Counts retryInit attempts that went on to initPlayer; here it is only logged and puts no cap
     * on retries.
     */
    public int retryCount;
    /**
     * Both stay null until onPause runs. A null wasPlaying makes shouldAutoPlay fall back to the
     * autoplay arguments, and a null savedPosition makes loadVideo use startTime.
     */
    public Boolean wasPlaying;
    public Integer savedPosition;
    // Params
    public String videoTitle = "";
    public boolean autoplay;
    public boolean autoplayInsideOnly;
    /**
     * Used as a millisecond offset, since loadVideo passes it to the player in the same slot as
     * positions from getCurrentTimeMillis.
     */
    public int startTime;
    /**
     * 1 is the default, 2 is minimal and 3 is chromeless. onAttach sets this from the arguments.
     */
    public int playerStyle = 1;

    /**
     * Both outcomes go through handlePlayerInit; only success supplies a player, and failure
     * passes null with wasRestored false.
     */
    public final YouTubePlayer.OnInitializedListener initializedListener = new YouTubePlayer.OnInitializedListener() {
        @Override
        public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
            Intrinsics.checkNotNullParameter(provider, "provider");
            Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
            handlePlayerInit(YouTubePlayerFragment.this, true, youTubePlayer, wasRestored);
        }

        @Override
        public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
            Intrinsics.checkNotNullParameter(provider, "provider");
            Intrinsics.checkNotNullParameter(youTubeInitializationResult, "youTubeInitializationResult");
            handlePlayerInit(YouTubePlayerFragment.this, false, null, false);
            // The dialog needs both conditions: no dialog shown yet in this process, and a
            // user-recoverable error.
            if (!errorDialogShown && youTubeInitializationResult.isUserRecoverableError()) {
                // Request code 0 is the one onActivityResult answers with retryInit.
                youTubeInitializationResult.getErrorDialog(YouTubePlayerFragment.this.getActivity(), 0).show();
                Companion companion = YouTubePlayerFragment.Companion;
                errorDialogShown = true;
                YouTubePlayerFragment.this.logger.log("Show Error dialog. on onInitializationFailure");
            }
        }
    };

    public final YouTubePlayer.OnFullscreenListener fullscreenListener = new FullscreenCallback(this, 5);

    /**
     * onPlaying, onPaused and onStopped move the state; buffering and seeking are only logged.
     */
    public final YouTubePlayer.PlaybackEventListener playbackListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onPlaying() {
            YouTubePlayerFragment.this.logger.log("playing");
            state.setValue(PlayerState.PLAYING);
        }

        @Override
        public void onBuffering(boolean buffering) {
            YouTubePlayerFragment.this.logger.log("buffering " + buffering);
        }

        @Override
        public void onPaused() {
            YouTubePlayerFragment.this.logger.log("paused");
            state.setValue(PlayerState.PAUSED);
        }

        @Override
        public void onStopped() {
            YouTubePlayerFragment.this.logger.log("stopped");
            state.setValue(PlayerState.STOPPED);
        }

        @Override
        public void onSeekTo(int posn) {
            YouTubePlayerFragment.this.logger.log("seekTo " + posn);
        }
    };

    /**
     * Loading, loaded and ended move the state; errors, ads and video start are only logged, so an
     * error leaves the state where it was.
     */
    public final YouTubePlayer.PlayerStateChangeListener stateListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onVideoEnded() {
            YouTubePlayerFragment.this.logger.log("onVideoEnded");
            state.setValue(PlayerState.ENDED);
        }

        @Override
        public void onAdStarted() {
            YouTubePlayerFragment.this.logger.log("onAdStarted");
        }

        @Override
        public void onLoading() {
            YouTubePlayerFragment.this.logger.log("onLoading");
            state.setValue(PlayerState.LOADING);
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason reason) {
            YouTubePlayerFragment.this.logger.log("onError " + reason);
        }

        @Override
        public void onLoaded(String loadedVideoId) {
            YouTubePlayerFragment.this.logger.log("onLoaded " + loadedVideoId);
            state.setValue(PlayerState.LOADED);
        }

        @Override
        public void onVideoStarted() {
            YouTubePlayerFragment.this.logger.log("onVideoStarted");
        }
    };

    /**
     * isInitialising is cleared synchronously, before the coroutine runs, so initPlayer and
     * retryInit are unblocked from here on. The rest runs later in PlayerInitTask on the
     * fragment's lifecycle scope, which cancels it when the fragment is destroyed.
     */
    public static final void handlePlayerInit(YouTubePlayerFragment fragment, boolean success, YouTubePlayer player, boolean wasRestored) {
        fragment.logger.log("onPlayerInitComplete success : " + success + ", wasRestored " + wasRestored + ", player null : " + (player == null));
        fragment.isInitialising.set(false);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlayerInitTask(fragment, player, success, wasRestored));
    }

    /**
     * Acts only when videoId is not blank. startAt and autoplay do not affect the result.
     */
    public static void openInStandalone(YouTubePlayerFragment youTubePlayerFragment, String videoId, int startAt, boolean autoplay, int mask) {
        if ((mask & 2) != 0) {
            int defaultStart = youTubePlayerFragment.startTime;
        }
        Objects.requireNonNull(youTubePlayerFragment);
        if (!StringsKt.isBlank(videoId)) {
            // The state is set before the app is launched; playOrPause checks for STANDALONE, so
            // repeat taps do not open the app again.
            youTubePlayerFragment.state.setValue(PlayerState.STANDALONE);
            youTubePlayerFragment.openInYoutubeApp(videoId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.log("onActivityResult requestCode " + requestCode + ", resultCode " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode -1 is Activity.RESULT_OK, so this branch takes every other result for request
        // 1.
        if (requestCode == 1 && resultCode != -1) {
            if (data != null) {
                YouTubeInitializationResult result = YouTubeInitializationResult.UNKNOWN_ERROR;
                String str = data.getStringExtra("initialization_result");
                try {
                    result = YouTubeInitializationResult.valueOf(str);
                } catch (IllegalArgumentException | NullPointerException e) {
                    // an unknown or missing value keeps UNKNOWN_ERROR
                }
                // A recoverable error shows its dialog and stops here; otherwise, or when no data
                // came back, the video is opened in the YouTube app.
                if (result.isUserRecoverableError()) {
                    result.getErrorDialog(requireActivity(), 0).show();
                    logger.log("Show Error dialog. on Result from standalone");
                    return;
                }
            }
            String str2 = videoId;
            if (str2 != null) {
                openInYoutubeApp(str2);
            }
        } else if (requestCode == 0) {
            logger.log("on activity result retry initYoutubePlayer");
            retryInit();
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        Bundle args = getArguments();
        // The arguments are required, so a fragment built without them fails at attach time rather
        // than later during playback.
        if (args == null)
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        this.videoId = args.getString("video_id");
        String str = args.getString("video_title");
        // A missing title keeps the empty default, and the other values fall back to their current
        // field values through the getters' default arguments.
        this.videoTitle = str == null ? this.videoTitle : str;
        this.autoplay = args.getBoolean("autoplay", this.autoplay);
        this.autoplayInsideOnly = args.getBoolean("autoplay_inside_only", this.autoplayInsideOnly);
        this.startTime = args.getInt("video_start_time", this.startTime);
        // chromeless is checked first, so with both flags true playerStyle becomes 3; with neither
        // it stays 1.
        if (args.getBoolean("chromeless", false))
            this.playerStyle = 3;
        else if (args.getBoolean("minimal", false))
            this.playerStyle = 2;
        OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
        Intrinsics.checkNotNullExpressionValue(dispatcher, "requireActivity().onBackPressedDispatcher");
        // Back leaves fullscreen first; otherwise the press goes on to the activity.
        final class BackPressHandler extends Lambda<Unit> implements Function1<OnBackPressedCallback, Unit> {
            @Override
            public Unit invoke(OnBackPressedCallback o) {
                OnBackPressedCallback callback = o;
                Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
                if (YouTubePlayerFragment.this.isFullscreen.get()) {
                    YouTubePlayerFragment.this.setFullscreen(false);
                } else {
                    // Disabling first matters: activity.onBackPressed dispatches back through the
                    // same dispatcher, and an enabled callback would catch its own press again.
                    // The callback stays disabled afterwards.
                    callback.setEnabled(false);
                    ComponentActivity activity = YouTubePlayerFragment.this.getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
                return Unit.INSTANCE;
            }

            public BackPressHandler() {
                super(1);
            }
        }
        // Registering with this fragment as lifecycle owner keeps the callback active only while
        // the fragment is at least started, and removes it on destroy.
        OnBackPressedDispatcherKt.addCallback(dispatcher, this, true, new BackPressHandler());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View rootView = inflater.inflate(com.fennotra.framex.R.layout.fragment_youtube_player, container, false);
        // id tracks the view being looked up, so the exception names the first missing one: if the
        // clickable container exists but the fragment container does not, the message names
        // youtube_player_fragment_container.
        int id = com.fennotra.framex.R.id.youtube_player_clickable_container;
        FrameLayoutClickable clickable = (FrameLayoutClickable) ViewBindings.findChildViewById(rootView,
                com.fennotra.framex.R.id.youtube_player_clickable_container);
        if (clickable != null) {
            id = com.fennotra.framex.R.id.youtube_player_fragment_container;
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView,
                    com.fennotra.framex.R.id.youtube_player_fragment_container);
            if (fragmentContainer != null) {
                return (this.binding = new PlayerBinding((ConstraintLayout) rootView, clickable, fragmentContainer, 7)).getRoot();
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onDestroyView() {
        // The field is nulled before the old player is released. From then on the getters report
        // 0 or false and the commands do nothing.
        YouTubePlayer player = this.youTubePlayer;
        this.youTubePlayer = null;
        if (player != null)
            player.release();
        super.onDestroyView();
        // binding is cleared after super.onDestroyView, ending the hold on the old view tree.
        this.binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // With no player left, this records false and 0, so a later loadVideo(null) starts at 0
        // rather than startTime.
        this.wasPlaying = this.isPlaying();
        this.savedPosition = this.getCurrentTime();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every onResume. Repeat calls return early while an init is pending or when
        // isActive fails.
        this.initPlayer();
        logger.log("on resume initYoutubePlayer");
    }

    /**
     * Does nothing without a player, and does not change isFullscreen itself.
     */
    public final void setFullscreen(boolean fullscreen) {
        logger.log("executeFullScreen");
        YouTubePlayer player = this.youTubePlayer;
        if (player != null) {
            player.setFullscreen(fullscreen);
        }
    }

    /**
     * With a player, this toggles between play and pause; without one, the video opens in the
     * YouTube app unless the state already says STANDALONE.
     */
    public final void playOrPause() {
        logger.log("executePlayPause");
        if (this.youTubePlayer != null) {
            this.togglePlayback();
        } else {
            logger.log("executePlay");
            if (this.youTubePlayer != null) {
                this.playVideo();
            } else if (this.state.getValue() != PlayerState.STANDALONE) {
                String video = this.videoId;
                // openInStandalone ignores blank ids, so a blank videoId leaves the state
                // unchanged.
                if (video != null)
                    YouTubePlayerFragment.openInStandalone(this, video, 0, false, 6);
            }
        }
    }

    /**
     * Returns milliseconds; both a missing player and a released one give 0.
     */
    public final int getCurrentTime() {
        int time = 0;
        try {
            YouTubePlayer player = this.youTubePlayer;
            if (player != null) {
                time = player.getCurrentTimeMillis();
            }
        } catch (IllegalStateException e) {
            // the player is gone; report position 0
        }
        return time;
    }

    /**
     * The state saved at the last onPause wins. Before that, either autoplay flag enables playback:
     * wasPlaying null, autoplay false and autoplayInsideOnly true gives true.
     */
    public final boolean shouldAutoPlay() {
        Boolean playing = this.wasPlaying;
        boolean result;
        if (playing == null)
            result = this.autoplay || this.autoplayInsideOnly;
        else
            result = playing.booleanValue();
        return result;
    }

    public final void initPlayer() {
        logger.log("initYoutubePlayer request for video " + this.videoId + " & title " + this.videoTitle + " at " + this.startTime);
        if (this.isInitialising.get()) {
            logger.log("initYoutubePlayer request for video " + this.videoId + " | Already initialising. Returning...");
            return;
        }
        if (!isActive()) {
            logger.log("initYoutubePlayer request for video " + this.videoId + " | Fragment not safe. Returning...");
            return;
        }
        this.isInitialising.set(true);
        logger.log("initYoutubePlayer starting");
        this.state.setValue(PlayerState.INITIALISING);

        // Each call builds a new player fragment that replaces whatever sits in the container, so
        // a retry discards a half-initialized one.
        YouTubePlayerSupportFragment playerFragment = new YouTubePlayerSupportFragment();
        androidx.fragment.app.FragmentManager manager = this.getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(com.fennotra.framex.R.id.youtube_player_fragment_container, playerFragment, null);
        // commit is asynchronous; initialize is called right away, without waiting for the
        // transaction to run.
        transaction.commit();
        String key = this.getString(com.fennotra.framex.R.string.google_dev_api_key);
        YouTubePlayer.OnInitializedListener listener = this.initializedListener;
        // initialize rejects an empty key with IllegalArgumentException.
        playerFragment.initialize(key, listener);
    }

    /**
     * Reports false both without a player and when the player throws IllegalStateException after
     * release.
     */
    public final boolean isPlaying() {
        try {
            YouTubePlayer player = this.youTubePlayer;
            if (player != null) {
                return player.isPlaying();
            }
        } catch (IllegalStateException e) {
            // the player is gone; report not playing
        }
        return false;
    }

    public final void openInYoutubeApp(String videoId) {
        NavigableMap<Long, String> suffixes = CompactNumberFormatter.suffixes;
        // The short link goes out as an ACTION_VIEW intent, which Android resolves to the YouTube
        // app or a browser; startActivity throws ActivityNotFoundException if nothing handles it.
        String url = "https://youtu.be/" + videoId;
        Context context = this.requireContext();
        Uri uri = Uri.parse(url);
        context.startActivity(new Intent("android.intent.action.VIEW", uri));
    }

    /**
     * The start position comes from the argument, then savedPosition, then startTime.
     * loadVideo(null) with savedPosition 42000 seeks to 42000, and with savedPosition null and
     * startTime 5000 it seeks to 5000. Nothing happens without a videoId or a player.
     */
    public final void loadVideo(Integer position) {
        logger.log("load video " + this.videoId);
        if (position == null) {
            position = this.savedPosition;
        }
        int seekTo = position == null ? this.startTime : position.intValue();
        String currentVideoId = this.videoId;
        if (currentVideoId != null) {
            YouTubePlayer player = this.youTubePlayer;
            if (player != null) {
                player.loadVideo(currentVideoId, seekTo);
            }
        }
    }

    public final void pauseVideo() {
        logger.log("pause video");
        YouTubePlayer player = this.youTubePlayer;
        if (player != null) {
            player.pause();
        }
    }

    public final void playVideo() {
        logger.log("play video");
        YouTubePlayer player = this.youTubePlayer;
        if (player != null) {
            player.play();
        }
    }

    /**
     * Skips while an initialize is pending and once a player exists, so only a missing player
     * triggers a new initPlayer.
     */
    public final void retryInit() {
        logger.log("retry initYoutubePlayer");
        if (this.isInitialising.get())
            return;
        if (this.youTubePlayer == null) {
            logger.log("retry initYoutubePlayer, retry count " + this.retryCount + ". current player null. proceeding...");
            this.retryCount++;
            // initPlayer can still return early when isActive is false, so the count may rise with
            // nothing started.
            this.initPlayer();
        }
    }

    public final void togglePlayback() {
        logger.log("toggle play");
        YouTubePlayer player = this.youTubePlayer;
        if (player != null) {
            boolean playing = player.isPlaying();
            if (playing)
                this.pauseVideo();
            else
                this.playVideo();
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Each set mask bit replaces an argument with its default: 4 resets autoplay, 8
         * autoplayInsideOnly, 0x10 startTime, 0x20 minimal and 0x40 chromeless. Mask 0x14 with
         * autoplay true and startTime 9000 yields autoplay false and a start of 0.
         */
        public static YouTubePlayerFragment newInstance(
            Companion companion,
            String videoId,
            String videoTitle,
            boolean autoplay,
            boolean autoplayInsideOnly,
            int startTime,
            boolean minimal,
            boolean chromeless,
            int mask
        ) {
            boolean withAutoplay = (mask & 4) != 0 ? false : autoplay;
            boolean withAutoplayInsideOnly = (mask & 8) != 0 ? false : autoplayInsideOnly;
            int withStartTime = (mask & 0x10) != 0 ? 0 : startTime;
            boolean withMinimal = (mask & 0x20) != 0 ? false : minimal;
            boolean withChromeless = (mask & 0x40) != 0 ? false : chromeless;
            YouTubePlayerFragment f = new YouTubePlayerFragment();
            // These keys must match the ones onAttach reads.
            f.setArguments(androidx.core.os.BundleKt.bundleOf(new kotlin.Pair[]{
                new kotlin.Pair<>("video_id", videoId),
                new kotlin.Pair<>("video_title", videoTitle),
                new kotlin.Pair<>("autoplay", withAutoplay),
                new kotlin.Pair<>("autoplay_inside_only", withAutoplayInsideOnly),
                new kotlin.Pair<>("video_start_time", withStartTime),
                new kotlin.Pair<>("minimal", withMinimal),
                new kotlin.Pair<>("chromeless", withChromeless)
            }));
            return f;
        }
    }

    /**
     * initPlayer sets INITIALISING, the two listeners move through LOADING, LOADED, PLAYING,
     * PAUSED, STOPPED and ENDED, and STANDALONE marks a handoff to the YouTube app.
     */
    public enum PlayerState {
        NOT_STARTED,
        INITIALISING,
        INITIALISED,
        ERROR,
        LOADING,
        LOADED,
        PLAYING,
        PAUSED,
        STOPPED,
        ENDED,
        STANDALONE
    }
}
