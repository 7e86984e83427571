/*
 * Hosts the quiz leaderboard under a titled toolbar in the shared holder layout. The constructor
 * builds a FavoriteSubcomponent and exposes it under two field names. On a fresh start only,
 * onCreate adds the leaderboard fragment for the Top 100 list type.
 */
package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import app.listeners.BaseActivity;
import com.fennotra.framex.R;

import com.google.android.material.appbar.MaterialToolbar;

import app.listeners.ClickHandler;
import app.ui.fragment.QuizLeaderboardFragment;

import app.di.AppComponent;
import registry.ComponentRegistry;

/**
 * Quiz leaderboards.
 */
public final class QuizLeaderboardActivity extends BaseActivity {
    public final AppComponent.FavoriteSubcomponent component;
    /** The same subcomponent as component, under the name the leaderboard fragments read. */
    public final AppComponent.FavoriteSubcomponent activityComponent;

    /**
     * Built at construction, so a fragment reading either field finds the subcomponent already
     * set.
     */
    public QuizLeaderboardActivity() {
        AppComponent appComponent = ((AppComponent) ComponentRegistry.Holder.INSTANCE.component).self;
        this.component = new AppComponent.FavoriteSubcomponent(appComponent, null);
        this.activityComponent = this.component;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holder);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.quiz_leaderboard_title);
        toolbar.setNavigationOnClickListener(new ClickHandler<>(this, 4));
        // Any list type but "Default" shows the Top 100 lists.
        if (savedInstanceState == null) {
            // The tag lets the fragment be found again. After a restore the manager re-attaches
            // it, which is why it is added only when savedInstanceState is null.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_holder, QuizLeaderboardFragment.Companion.newInstance("Top100"), QuizLeaderboardFragment.TAG)
                    .commit();
        }
    }
}
