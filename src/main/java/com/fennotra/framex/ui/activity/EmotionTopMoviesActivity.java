package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import com.fennotra.framex.R;

/**
 * Top movies for one emotion ("movie_list_emotion").
 */
public final class EmotionTopMoviesActivity extends FragmentActivity {
    public static final int FLAGS = 0;
    public static final int LIST_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emotion_top_movies);
    }
}
