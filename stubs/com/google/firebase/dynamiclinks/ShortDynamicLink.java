// Stands in for ShortDynamicLink (com.google.firebase:firebase-dynamic-links), which the registry does not serve.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public interface ShortDynamicLink {
    Uri getShortLink();

    Uri getPreviewLink();

    List<? extends Warning> getWarnings();

    interface Warning {
        String getMessage();
    }

    final class Suffix {
        public static final int UNGUESSABLE = 1;
        public static final int SHORT = 2;

        private Suffix() {
        }
    }
}
