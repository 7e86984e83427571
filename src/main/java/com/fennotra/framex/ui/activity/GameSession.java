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
        Intent intent = new Intent().setClassName(context, "com.fennotra.framex.ui.activity.MovieDetailActivity");
        intent.putExtra("movie_info", JsonMapper.getInstance().toJson(movie));
        return intent;
    }
}
