package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import app.listeners.BaseActivity;
import com.fennotra.framex.R;

import app.ui.fragment.QuizPlayFragment;

/**
 * Full-screen quiz round.
 */
public final class GamePlayActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        // A restored round is re-attached by super.onCreate; a fresh start adds it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_holder, new QuizPlayFragment())
                    .commit();
        }
    }
}
