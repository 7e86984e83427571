package threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import inject.Provider2;

/**
 * kind 2 gives the main-thread executor (where HTTP callbacks are delivered); any other kind a
 * single background thread.
 */
public final class ExecutorFactory implements Provider2<Executor> {
    public final Object module;
    public final int kind;

    public ExecutorFactory(Object module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public Executor get() {
        if (kind == 2) {
            Handler handler = new Handler(Looper.getMainLooper());
            return handler::post;
        }
        return Executors.newSingleThreadExecutor();
    }
}
