package preferences;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;

import database.AppDatabase;

/**
 * The signed-in user's node of the Realtime Database ("users/&lt;uid&gt;").
 */
public class DbPrefInitTask {
    public final AppDatabase appDatabase;

    public DbPrefInitTask(AppDatabase appDatabase) {
        this.appDatabase = appDatabase;
    }

    /**
     * The current user's node, or null while nobody is signed in.
     */
    public DatabaseReference getUserRef() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return null;
        }
        return appDatabase.rootReference.child("users").child(user.getUid());
    }
}
