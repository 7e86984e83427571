package share;

import android.content.Context;

import java.io.File;

/**
 * The folder under the app's cache where images are written before they are shared through the
 * FileProvider (cache path "images/").
 */
public final class ShareDirectory {
    private ShareDirectory() {
    }

    /**
     * Returns the share folder, creating it when missing.
     */
    public static File get(Context context) {
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        return dir;
    }
}
