// Stands in for PendingDynamicLinkData (com.google.firebase:firebase-dynamic-links), which the registry does not serve.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri link;

    public PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
