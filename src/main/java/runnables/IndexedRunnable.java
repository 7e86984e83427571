package runnables;

import app.dto.ConfigResponse;
import com.fennotra.framex.ui.activity.SplashActivityNew;

/**
 * Runs one deferred action on the thread of the handler it is posted to; kind selects which.
 * Kind 4 hands the splash screen the server config (null when the fetch failed).
 */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public IndexedRunnable(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((SplashActivityNew) target).onConfigLoaded((ConfigResponse) value);
                return;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
