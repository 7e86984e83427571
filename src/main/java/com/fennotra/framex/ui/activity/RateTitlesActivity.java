/*
 * Lets the user rate watched titles. The constructor builds a profile subcomponent. onCreate reads
 * the "source" extra, lays out the shared rate-titles screen, adds the rating fragment for that
 * source and logs an open event that names it. submitRatings logs two submit events and sets
 * RESULT_OK. RatingCount measures how many titles were rated since the screen opened.
 */
package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import com.fennotra.framex.R;

import account.UserMovieManager;
import analytics.AnalyticsLogger;
import app.di.AppComponent;
import app.layoutbinding.ActionRowBinding;
import registry.ComponentRegistry;
import app.listeners.BaseActivity;
import app.ui.fragment.RateTitlesFragment;

/**
 * Rate watched titles, opened from the home FAB, the dashboard or the profile ("source"). The
 * submit button appears after the first rating; with fewer than nine ratings it asks for more,
 * otherwise it submits and closes.
 */
public final class RateTitlesActivity extends BaseActivity {
    public static final Companion companion = new Companion();
    public static final Companion COMPANION = companion;

    public final AppComponent.ProfileSubcomponent rateTilesSubComponent;
    public ActionRowBinding binding;
    public AnalyticsLogger analyticsLoggerNew;
    /**
     * Starts as the empty string so the fragment argument and the event names are never built from
     * null. With no extra, the open event is "rate_titles_open_".
     */
    public String source = "";
    public int promptCount;
    public RatingCount ratingAdapter;

    public RateTitlesActivity() {
        AppComponent appComponent = ((AppComponent) ComponentRegistry.Holder.INSTANCE.component).self;
        this.rateTilesSubComponent = new AppComponent.ProfileSubcomponent(appComponent, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsLoggerNew = new AnalyticsLogger(this, "rate_titles");
        // Snapshots the rated total at open; ratedCount later subtracts this snapshot from the
        // current total.
        ratingAdapter = new RatingCount(rateTilesSubComponent.self.detailViewModelFactory.get());
        String extra = getIntent().getStringExtra("source");
        if (extra != null) {
            source = extra;
        }
        View root = getLayoutInflater().inflate(R.layout.activity_rate_titles, null, false);
        binding = new ActionRowBinding((ConstraintLayout) root,
                (MaterialButton) root.findViewById(R.id.action_button),
                (FragmentContainerView) root.findViewById(R.id.content_container), 1);
        setContentView(root);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_container,
                    RateTitlesFragment.Companion.newInstance(source), RateTitlesFragment.TAG).commit();
        }
        // Runs on every create, a recreation after rotation included. A source of "X" logs
        // "rate_titles_open_X".
        analyticsLoggerNew.logEvent("rate_titles_open_" + source);
    }

    /** Each rating is stored as it is made; submitting closes the screen with a result. */
    public void submitRatings() {
        // The first event is split by source and the second counts submits across all sources.
        // setResult only records the code the caller receives once the activity finishes.
        analyticsLoggerNew.logEvent("rate_titles_submit_" + source);
        analyticsLoggerNew.logEvent("rate_titles_submit");
        setResult(RESULT_OK);
    }

    public static final class Companion {
    }

    /** Counts the titles rated since this screen opened. */
    public static final class RatingCount {
        public final UserMovieManager userMovieManager;
        public final int ratedAtStart;

        public RatingCount(UserMovieManager userMovieManager) {
            this.userMovieManager = userMovieManager;
            this.ratedAtStart = userMovieManager.getRatedCount();
        }

        /**
         * Clamped at zero, so a total that falls below the snapshot reads 0 rather than a negative
         * number. With 5 at start, a current total of 3 gives 0 and a current total of 8 gives 3.
         */
        public int ratedCount() {
            return Math.max(0, userMovieManager.getRatedCount() - ratedAtStart);
        }
    }
}
