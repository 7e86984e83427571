package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import app.listeners.BaseActivity;
import com.fennotra.framex.R;

/**
 * List of quiz titles ("my_feat" or "movie_trivia").
 */
public final class HolderActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holder);
    }
}
