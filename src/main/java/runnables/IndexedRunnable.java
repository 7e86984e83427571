package runnables;

import app.dto.ConfigResponse;

import com.fennotra.framex.ui.activity.SplashActivityNew;

/** A runnable posted to a screen's handler; the code says which work it runs on its target. */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final int code;

    public IndexedRunnable(Object target, Object value, int code) {
        this.target = target;
        this.value = value;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 4:
                // the server config reached the splash (null when the call failed)
                ((SplashActivityNew) target).onConfig((ConfigResponse) value);
                break;
            default:
                throw new IllegalArgumentException("IndexedRunnable code " + code);
        }
    }
}
