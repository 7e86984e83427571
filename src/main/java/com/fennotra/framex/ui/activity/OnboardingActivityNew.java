package com.fennotra.framex.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotra.framex.R;

import app.di.AppComponent;
import app.di.Marker;
import app.ui.fragment.OnboardingMessageFragment;
import registry.ComponentRegistry;

/**
 * The screen a new user reaches from the splash: hosts the onboarding message, whose "get started"
 * leads on to sign-in. It runs before any sign-in, so it does not take the session guard.
 */
public class OnboardingActivityNew extends AppCompatActivity {
    /** Read by OnboardingMessageFragment when it attaches, for its view model. */
    public Marker onboardingSubComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, which may re-attach a restored fragment.
        AppComponent component = (AppComponent) ComponentRegistry.Holder.INSTANCE.component;
        onboardingSubComponent = new AppComponent.LoginSubcomponent(component, null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        // A restored message fragment is re-attached by super.onCreate; a fresh start adds it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.onboarding_fragment_container, new OnboardingMessageFragment(), OnboardingMessageFragment.TAG)
                    .commit();
        }
    }
}
