/*
 * Onboarding step where a new user rates titles. The constructor builds a profile subcomponent
 * from the registered app component. onCreate lays out the shared rate-titles screen and adds the
 * rating fragment with the "onboarding" source. finishOnboarding then moves on to the home screen.
 * The RatingCount made in onCreate records how many titles were rated before this step, so its
 * count covers only ratings made here.
 */
package com.fennotra.framex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import app.listeners.BaseActivity;
import com.fennotra.framex.R;

import app.di.AppComponent;
import registry.ComponentRegistry;
import analytics.AnalyticsLogger;
import app.layoutbinding.ActionRowBinding;
import app.ui.fragment.RateTitlesFragment;

/**
 * Onboarding step: rate titles.
 */
public final class OnboardingRateMoviesActivity extends BaseActivity {
    public final AppComponent.ProfileSubcomponent onboardingSubComponent;

    /**
     * Built at construction, so the subcomponent is ready before any lifecycle call reaches this
     * activity.
     */
    public OnboardingRateMoviesActivity() {
        AppComponent appComponent = ((AppComponent) ComponentRegistry.Holder.INSTANCE.component).self;
        this.onboardingSubComponent = new AppComponent.ProfileSubcomponent(appComponent, null);
    }
    public static final int REQUEST_CODE = 0;
    public static final int INDEX = 0;
    public ActionRowBinding binding;
    public AnalyticsLogger analyticsLoggerNew;
    public int dialogShownCount;
    public RateTitlesActivity.RatingCount adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsLoggerNew = new AnalyticsLogger(this, "onboarding_rate");
        // RatingCount snapshots the rated total now: with 4 rated at this point and 7 later,
        // ratedCount returns 3.
        adapter = new RateTitlesActivity.RatingCount(onboardingSubComponent.self.detailViewModelFactory.get());
        View root = getLayoutInflater().inflate(R.layout.activity_rate_titles, null, false);
        binding = new ActionRowBinding((ConstraintLayout) root,
                (MaterialButton) root.findViewById(R.id.action_button),
                (FragmentContainerView) root.findViewById(R.id.content_container), 1);
        setContentView(root);
        // On a restore the fragment manager re-attaches the tagged fragment, so only a fresh start
        // adds it and rotation does not stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_container,
                    RateTitlesFragment.Companion.newInstance("onboarding"), RateTitlesFragment.TAG).commit();
        }
    }

    /** Ratings are stored as they are made, so finishing opens the home screen. */
    public void finishOnboarding() {
        // finish takes this step off the back stack, so Back from the home screen does not return
        // to rating.
        startActivity(new Intent(this, HomeActivityNew.class));
        finish();
    }
}
