package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import app.listeners.BaseActivity;
import com.fennotra.framex.R;

import app.di.AppComponent;
import registry.ComponentRegistry;
import analytics.AnalyticsLogger;
import app.layoutbinding.ActionRowBinding;

/**
 * Onboarding step: rate titles.
 */
public final class OnboardingRateMoviesActivity extends BaseActivity {
    public final AppComponent.ProfileSubcomponent onboardingSubComponent;

    public OnboardingRateMoviesActivity() {
        AppComponent appComponent = ((AppComponent) ComponentRegistry.Holder.INSTANCE.component).self;
        this.onboardingSubComponent = new AppComponent.ProfileSubcomponent(appComponent, null);
    }
    public static final int REQUEST_CODE = 0;
    public static final int INDEX = 0;
    public ActionRowBinding binding;
    public AnalyticsLogger analyticsLoggerNew;
    public int dialogShownCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_titles);
    }
}
