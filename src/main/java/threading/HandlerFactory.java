package threading;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import inject.Provider2;

/**
 * kind 1 gives a handler on a new background thread ("worker"); any other kind the main-thread
 * handler.
 */
public final class HandlerFactory implements Provider2<Handler> {
    public final Object module;
    public final int kind;

    public HandlerFactory(Object module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public Handler get() {
        if (kind == 1) {
            HandlerThread thread = new HandlerThread("worker");
            thread.start();
            return new Handler(thread.getLooper());
        }
        return new Handler(Looper.getMainLooper());
    }
}
