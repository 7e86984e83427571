package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import app.listeners.BaseSystemUiActivity;
import app.listeners.SwitchingObserver;
import app.ui.fragment.YouTubePlayerFragment;
import com.fennotra.framex.R;

/**
 * Full-screen player for one video ("video_id", "video_title", "video_start_time").
 */
public final class YouTubePlayerActivity extends BaseSystemUiActivity {
    public static final int PLAYER_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // After a re-creation the fragment manager has put the player back already.
        YouTubePlayerFragment player = (YouTubePlayerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.container_holder);
        if (player == null) {
            player = YouTubePlayerFragment.Companion.newInstance(YouTubePlayerFragment.Companion,
                    getIntent().getStringExtra("video_id"), getIntent().getStringExtra("video_title"),
                    true, false, getIntent().getIntExtra("video_start_time", 0), false, false, 0);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_holder, player, YouTubePlayerFragment.TAG)
                    .commit();
        }
        // The activity closes when the video ends.
        player.state.observe(this, new SwitchingObserver(this, 4));
    }
}
