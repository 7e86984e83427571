package app.dynamiclinks;

import android.content.Intent;

import core.CoreApp;
import tasks.TaskResult;

public abstract class DynamicLinks {
    /** Returns a DynamicLinkBuilder to create a dynamic link with. */
    public abstract DynamicLinkData.DynamicLinkBuilder getDynamicLinkBuilder();

    /** Returns the pending link data carried by the given intent. */
    public abstract TaskResult<PendingDynamicLinkData> getDynamicLink(Intent intent);

    /** Returns the current DynamicLinks object. */
    public static DynamicLinks getInstance() {
        DynamicLinks dynamicLinks;
        // Both blocks lock DynamicLinks.class; Java monitors are reentrant, so the nested block
        // cannot deadlock on itself.
        synchronized (DynamicLinks.class) {
            CoreApp firebaseApp = CoreApp.getInstance();
            synchronized (DynamicLinks.class) {
                firebaseApp.ensureActive();
                // The instance comes from the default app's component registry, not from a field
                // of this class.
                dynamicLinks = (DynamicLinks) firebaseApp.components.get(DynamicLinks.class);
            }
        }
        return dynamicLinks;
    }
}
