/*
 * Collects the window manager, telephony manager, default display and display metrics when it is
 * built. getWidth and getHeight share one Point filled lazily from Display.getSize.
 */
package app.util2;

import android.content.Context;
import android.graphics.Point;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplaySizeHelper {
    public WindowManager windowManager;
    public Display display;
    public TelephonyManager telephonyManager;
    public DisplayMetrics displayMetrics;

    public DisplaySizeHelper(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        display = windowManager.getDefaultDisplay();
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    public Point cachedSize;

    public int getHeight() {
        // The size is read on the first call to either getter and reused afterwards, so later
        // display changes are not picked up.
        if (cachedSize == null) {
            cachedSize = new Point();
            display.getSize(cachedSize);
        }
        return cachedSize.y;
    }

    public int getWidth() {
        if (cachedSize == null) {
            cachedSize = new Point();
            display.getSize(cachedSize);
        }
        return cachedSize.x;
    }

}
