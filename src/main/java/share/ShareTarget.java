/*
 * Lists the destinations a share can go to. Each constant overrides getPackageName to name the
 * Android application package that should receive the share. COPY and SMS return null instead of a
 * package.
 */
package share;

public enum ShareTarget {

    COPY {
        @Override
        public String getPackageName() {
            return null;
        }
    },

    SMS {
        @Override
        public String getPackageName() {
            return null;
        }
    },

    GMAIL {
        @Override
        public String getPackageName() {
            return "com.google.android.gm";
        }
    },

    WHATSAPP {
        @Override
        public String getPackageName() {
            return "com.whatsapp";
        }
    },

    TELEGRAM {
        @Override
        public String getPackageName() {
            return "org.telegram.messenger";
        }
    },

    INSTAGRAM {
        @Override
        public String getPackageName() {
            return "com.instagram.android";
        }
    },

    MESSENGER {
        @Override
        public String getPackageName() {
            return "com.facebook.orca";
        }
    },

    MESSENGER_LITE {
        @Override
        public String getPackageName() {
            return "com.facebook.mlite";
        }
    },

    TWITTER {
        @Override
        public String getPackageName() {
            return "com.twitter.android";
        }
    },

    FACEBOOK {
        @Override
        public String getPackageName() {
            return "com.facebook.katana";
        }
    };

    /**
     * Every constant implements this; a null result means the target is not tied to a single
     * package.
     */
    public abstract String getPackageName();
}
