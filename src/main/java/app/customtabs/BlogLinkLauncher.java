package app.customtabs;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import app.tabhelper.CustomTabsPackageCache;

/**
 * Connection to the browser's custom tabs service, for the blog links of the trending screen. The
 * host binds it (CustomTabsClient.bindCustomTabsService) and unbinds it, and sets serviceBound to
 * match.
 */
public class BlogLinkLauncher extends CustomTabsServiceConnection {

    /** Told when the custom tabs service connects or disconnects. */
    public interface ConnectionCallback {
        void onCustomTabsConnected();

        void onCustomTabsDisconnected();
    }

    public ConnectionCallback connectionCallback;
    public CustomTabsClient client;
    public CustomTabsSession customTabsSession;
    public boolean serviceBound;

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        this.client = client;
        client.warmup(0L);
        if (connectionCallback != null) {
            connectionCallback.onCustomTabsConnected();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client = null;
        customTabsSession = null;
        if (connectionCallback != null) {
            connectionCallback.onCustomTabsDisconnected();
        }
    }

    /** The session of the connected client, made on first use; null while no client is connected. */
    public CustomTabsSession getSession() {
        if (client == null) {
            customTabsSession = null;
        } else if (customTabsSession == null) {
            customTabsSession = client.newSession(null);
        }
        return customTabsSession;
    }

    /**
     * Opens the link in a custom tab of the browser found for custom tabs, or, when there is none,
     * in whatever app views the link.
     */
    public void openUrl(Uri uri, Activity activity) {
        String packageName = CustomTabsPackageCache.packageNameToUse;
        if (packageName == null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return;
        }
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(getSession()).build();
        customTabsIntent.intent.setPackage(packageName);
        customTabsIntent.launchUrl(activity, uri);
    }
}
