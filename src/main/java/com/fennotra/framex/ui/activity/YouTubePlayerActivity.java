package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import app.listeners.BaseSystemUiActivity;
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
    }
}
