/*
 * Receives the outcome of a Facebook login on behalf of SignInFragment. On success, the access
 * token becomes a Firebase credential, which is handed to the fragment's signInWithCredential
 * together with its Facebook provider. A cancellation is only logged, and an error is logged and
 * then shown through the fragment's auth-error display.
 */
package app.ui.fragment;

import logging.Logger2;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.FacebookAuthProvider;

import kotlin.jvm.internal.Intrinsics;

public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final SignInFragment presenter;

    public FacebookLoginCallback(SignInFragment signInFragment) {
        this.presenter = signInFragment;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        LoginResult loginResult2 = loginResult;
        Intrinsics.checkNotNullParameter(loginResult2, "loginResult");
        Logger2 logger2 = this.presenter.logger;
        SignInFragment.Companion companion = SignInFragment.Companion;
        String tag = SignInFragment.TAG;
        logger2.info(tag + " facebook:onSuccess:" + loginResult2);
        SignInFragment signInFragment = this.presenter;
        AccessToken accessToken = loginResult2.getAccessToken();
        signInFragment.logger.info(tag + " handleFacebookAccessToken:" + accessToken);
        // Only the raw token string is needed; FacebookAuthProvider wraps it into the credential
        // Firebase signs in with.
        String token = accessToken.getToken();
        signInFragment.signInWithCredential(FacebookAuthProvider.getCredential(token), signInFragment.facebookProvider);
    }

    @Override
    public void onCancel() {
        // Cancelling produces just a log line: no sign-in is attempted and no error is shown.
        Logger2 logger2 = this.presenter.logger;
        SignInFragment.Companion companion = SignInFragment.Companion;
        logger2.info(SignInFragment.TAG + " facebook:onCancel");
    }

    @Override
    public void onError(FacebookException facebookException) {
        Logger2 logger2 = this.presenter.logger;
        SignInFragment.Companion companion = SignInFragment.Companion;
        logger2.error(facebookException, SignInFragment.TAG + " facebook:onError");
        SignInFragment signInFragment = this.presenter;
        // The same facebookProvider as in onSuccess is passed, so success and failure both refer
        // to one provider.
        signInFragment.showAuthError(signInFragment.facebookProvider);
    }
}
