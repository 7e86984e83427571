/*
 * Reacts to each auth state change for the account manager it holds. When the user read from the
 * auth object is null, it clears the manager's user data. Otherwise it looks up the auth instance
 * for that user's own app, calls i(user, false) on it and adds a MultiListener bound to the same
 * manager.
 */
package account;

import com.google.firebase.auth.FirebaseAuth;

import common.Checks;
import app.scheduling.MultiListener;
import user.User;

public final class AuthStateListener implements FirebaseAuth.b_2 {
    public final UserAccountManager accountManager;

    @Override
    public final void a(FirebaseAuth firebaseAuth) {
        UserAccountManager manager = accountManager;
        Checks.checkNotNull(manager, "this$0");
        Checks.checkNotNull(firebaseAuth, "firebaseAuth");
        User user = firebaseAuth.f;
        manager.logger.info("Updating FirebaseUser");
        if (user == null) {
            manager.clearUserData();
            manager.logger.info("FirebaseUser is NULL");
        }
        if (user != null) {
            FirebaseAuth.getInstance(user.getApp())
                    .i(user, false).addListener(new MultiListener(manager));
        }
    }

    public AuthStateListener(UserAccountManager accountManager) {
        this.accountManager = accountManager;
    }
}
