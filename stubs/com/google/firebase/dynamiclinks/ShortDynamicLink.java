// Stands in for ShortDynamicLink (com.google.firebase:firebase-dynamic-links), which the registry does not serve.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {

    Uri getShortLink();

    @interface Suffix {
        int SHORT = 2;
    }
}
