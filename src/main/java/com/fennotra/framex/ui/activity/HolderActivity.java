package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import android.view.MenuInflater;
import android.view.Window;
import androidx.appcompat.view.SupportMenuInflater;
import app.listeners.BaseActivity;
import com.fennotra.framex.R;

import com.google.android.material.appbar.MaterialToolbar;

import app.listeners.ViewClickDispatcher;
import app.ui.fragment.MovieListFragment;

/**
 * List of quiz titles ("my_feat" or "movie_trivia").
 */
public final class HolderActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holder);
        // "my_feat" lists the titles of finished questions; "movie_trivia" lists every quiz title.
        boolean myFeat = getIntent().getBooleanExtra("my_feat", false);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(myFeat ? R.string.holder_title_my_feat : R.string.holder_title_trivia);
        toolbar.setNavigationOnClickListener(new ViewClickDispatcher(this, 0));
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putBoolean("performances", myFeat);
            MovieListFragment fragment = new MovieListFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_holder, fragment)
                    .commit();
        }
    }

    /** The theme has no action bar: the toolbar holds the options menu (the list fragment's search). */
    @Override
    public void invalidateOptionsMenu() {
        onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, ((MaterialToolbar) findViewById(R.id.toolbar)).getMenu());
    }

    /** Menus inflate as the toolbar's do, so that the search item gets its SearchView. */
    @Override
    public MenuInflater getMenuInflater() {
        return new SupportMenuInflater(this);
    }
}
