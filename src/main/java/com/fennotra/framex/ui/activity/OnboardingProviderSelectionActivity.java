package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import app.listeners.BaseActivity;
import com.fennotra.framex.R;
import analytics.AnalyticsLogger;

/**
 * Onboarding step: pick streaming providers.
 */
public final class OnboardingProviderSelectionActivity extends BaseActivity {
    public AnalyticsLogger analyticsLoggerNew;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_provider_selection);
    }
}
