package app.listeners;

import android.view.View;

/**
 * Restores the host's system UI flags whenever the system bars come back.
 */
public class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final BaseSystemUiActivity host;

    public SystemUiVisibilityListener(BaseSystemUiActivity baseSystemUiActivity) {
        this.host = baseSystemUiActivity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // re-apply the flags unless both the navigation bar (0x2) and the status bar (0x4) are hidden
        boolean shouldReapply = (visibility & 2) == 0 || (visibility & 4) == 0;
        // For example, visibility 6 has both bits set and is left alone, while 2 or 4 alone
        // triggers a re-apply.
        if (shouldReapply) {
            this.host.applySystemUiFlags();
        }
    }
}
