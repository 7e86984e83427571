package app.auth;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.fennotra.framex.ui.activity.SignInActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

import app.ui.fragment.SignInFragment;

/**
 * Ends a Firebase sign-in started by the sign-in fragment under one provider: on success the host
 * goes on to the greeting, on failure the fragment shows the auth error for that provider.
 */
public final class AuthCompleteListener implements OnCompleteListener<AuthResult> {
    public final SignInFragment fragment;
    public final String provider;

    public AuthCompleteListener(SignInFragment fragment, String provider) {
        this.fragment = fragment;
        this.provider = provider;
    }

    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        if (task.isSuccessful()) {
            fragment.logger.logInfo(SignInFragment.TAG + " signInWithCredential:success " + provider);
            fragment.analytics.logEvent("sign_in_success_" + provider);
            FragmentActivity activity = fragment.getActivity();
            // A sign-up stays one (onboarding goes on); a returning user goes home.
            if (activity instanceof SignInActivity) {
                ((SignInActivity) activity).finishSignIn(((SignInActivity) activity).isSignUp);
            }
        } else {
            fragment.logger.logError(task.getException(), SignInFragment.TAG + " signInWithCredential:failure " + provider);
            fragment.showAuthError(provider);
        }
    }
}
