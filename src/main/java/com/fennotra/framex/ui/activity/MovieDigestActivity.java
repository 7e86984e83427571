package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import app.listeners.BaseActivity;
import com.fennotra.framex.R;

import app.ui.fragment.MovieDigestFragment;

/**
 * Digest of one quiz title ("mid").
 */
public final class MovieDigestActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        if (savedInstanceState == null) {
            // The fragment reads the title id as "qid"; without "next" it shows no next button.
            Bundle args = new Bundle();
            args.putString("qid", getIntent().getStringExtra("mid"));
            MovieDigestFragment fragment = new MovieDigestFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_holder, fragment)
                    .commit();
        }
    }
}
