/*
 * Configures the status and navigation bars for activities that extend this class. Each pass
 * starts from the window's current system UI flags, adds the layout-stable and sticky-immersive
 * bits, and then picks status-bar and navigation-bar options by checking the subclass. onCreate
 * applies the flags once and registers a SystemUiVisibilityListener on the decor view.
 * onWindowFocusChanged applies them again each time the window regains focus. The two
 * should-methods are the hooks subclasses override to change the default choices.
 */
package app.listeners;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.EmotionTopMoviesActivity;
import com.fennotra.framex.ui.activity.RecommendationStoryActivity;

public abstract class BaseSystemUiActivity extends BaseActivity {

    // A generic function to configure system bars
    public final void applySystemUiFlags() {
        // The flags start from what is already on the decor view, so bits set elsewhere are kept;
        // every branch below only ORs more bits in and none clears any.
        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        // Transparent status bar, or a hidden one, depending on the activity
        if (shouldUseTransparentStatusBar()) {
            // With a transparent status bar, content is laid out behind the bar but the bar stays
            // visible; the else branch also adds FULLSCREEN, which hides the bar.
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.transparent_black));
        } else {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }

        // This check runs before shouldApplyLightNavigation, so for RecommendationStoryActivity
        // the navigation bar is laid out behind but never hidden, and the hook is not consulted.
        if (this instanceof RecommendationStoryActivity) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            // setNavigationBarContrastEnforced exists only from API 29, so older versions get a
            // near-transparent color resource instead of a fully transparent bar with the contrast
            // scrim turned off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getWindow().setNavigationBarContrastEnforced(false);
                getWindow().setNavigationBarColor(0);
            } else {
                Window window = getWindow();
                    window.setNavigationBarColor(ContextCompat.getColor(this, R.color.almost_transparent_black));
            }
        } else if (shouldApplyLightNavigation()) {
            // Hide the navigation bar
            systemUiVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applySystemUiFlags();
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new SystemUiVisibilityListener(this)
        );
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus reapplies the flags; losing focus leaves them as they are.
        if (hasFocus) {
            applySystemUiFlags();
        }
    }

    /**
     * By default only EmotionTopMoviesActivity returns true here, and shouldApplyLightNavigation
     * returns the exact opposite, so by default an activity gets a transparent status bar or a
     * hidden navigation bar, not both.
     */
    public boolean shouldUseTransparentStatusBar() {
        // Override this method in subclasses to define the status bar behavior
        return this instanceof EmotionTopMoviesActivity;
    }

    public boolean shouldApplyLightNavigation() {
        // Override this method in subclasses to define navigation bar behavior
        return !(this instanceof EmotionTopMoviesActivity);
    }
}
