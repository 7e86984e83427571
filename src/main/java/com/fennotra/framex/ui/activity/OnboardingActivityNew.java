package com.fennotra.framex.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotra.framex.R;

/**
 * The screen a new user reaches from the splash: hosts the onboarding message, whose "get started"
 * leads on to sign-in. It runs before any sign-in, so it does not take the session guard.
 */
public class OnboardingActivityNew extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
    }
}
