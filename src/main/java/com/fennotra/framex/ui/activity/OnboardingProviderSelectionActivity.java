package com.fennotra.framex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import app.listeners.BaseActivity;
import com.fennotra.framex.R;
import analytics.AnalyticsLogger;
import app.listeners.ViewClickDispatcher;
import app.ui.fragment.ProviderSelectionFragment;

/**
 * Onboarding step: pick streaming providers.
 */
public final class OnboardingProviderSelectionActivity extends BaseActivity {
    public AnalyticsLogger analyticsLoggerNew;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_provider_selection);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container_main_fragment,
                    new ProviderSelectionFragment(), ProviderSelectionFragment.TAG).commit();
        }
        // The choices are kept as they are made, so done and skip both go on to rating titles.
        findViewById(R.id.btn_done).setOnClickListener(new ViewClickDispatcher(this, 2));
        findViewById(R.id.btn_skip).setOnClickListener(new ViewClickDispatcher(this, 2));
    }

    /** Ends provider selection (each choice is stored as it is made) and goes on to rating titles. */
    public void skipOnboarding() {
        startActivity(new Intent(this, OnboardingRateMoviesActivity.class));
        finish();
    }
}
