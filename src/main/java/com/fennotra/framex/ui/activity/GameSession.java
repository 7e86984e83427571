package com.fennotra.framex.ui.activity;

import android.content.Context;
import android.content.Intent;

import app.dto.MovieInfoSmallDto;
import json.JsonMapper;

/**
 * Builds the intents that open a title's detail screen; the title travels as JSON under
 * "movie_info", the extra MovieDetailActivity reads.
 */
public class GameSession {

    public Intent createIntent(Context context, MovieInfoSmallDto movie) {
        Intent intent = new Intent(context, MovieDetailActivity.class);
        intent.putExtra("movie_info", JsonMapper.getInstance().toJson(movie));
        return intent;
    }

    /** The home screen; updateAvailable is read there as the "update_available" extra. */
    public Intent createIntent(Context context, boolean updateAvailable) {
        Intent intent = new Intent().setClassName(context, "com.fennotra.framex.ui.activity.HomeActivityNew");
        intent.putExtra("update_available", updateAvailable);
        return intent;
    }

    /**
     * The home screen for a trailer: the notification bundle added by the caller opens the latest
     * tab, which starts the trailer; the id also travels as "play_trailer_id".
     */
    public Intent createTrailerIntent(Context context, String videoId) {
        Intent intent = createIntent(context, false);
        intent.putExtra("play_trailer_id", videoId);
        return intent;
    }
}
