package com.fennotra.framex.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fennotra.framex.R;

import analytics.AnalyticsLogger;
import app.ui.fragment.GreetingsFragment;
import registry.ComponentRegistry;

/**
 * Sign-in (anonymous, Google or Facebook) in SignInFragment, then the greeting that waits for
 * start-up. Opened from onboarding (extra "onboarding" true: a sign-up) and from the sign-in
 * prompts of the home, profile and quiz screens. Runs before a session exists, so it takes no
 * session guard.
 */
public class SignInActivity extends AppCompatActivity {
    /** The application's dependency graph, which the hosted fragments require. */
    public Object signInSubComponent;
    public AnalyticsLogger analyticsLoggerNew;
    /** Whether the signed-in user is new (onboarding goes on) rather than returning (home). */
    public boolean isSignUp;
    public long greetingsStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        signInSubComponent = ComponentRegistry.Holder.INSTANCE.component;
        analyticsLoggerNew = new AnalyticsLogger(this, "sign_in");
        isSignUp = getIntent().getBooleanExtra("onboarding", false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
    }

    /** Sign-in is done: the greeting takes the sign-in fragment's place. */
    public void finishSignIn(boolean isSignUp) {
        this.isSignUp = isSignUp;
        greetingsStartTime = System.currentTimeMillis();
        Fragment greetings = new GreetingsFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_sign_in, greetings)
                .commit();
    }
}
