package app.listeners;

import com.fennotra.framex.ui.activity.SplashActivityNew;

import app.dto.ConfigResponse;
import runnables.IndexedRunnable;
import retrofit2.coroutines.b_2;
import retrofit2.coroutines.d_2;
import retrofit2.coroutines.x_2;

/**
 * Success and failure post the same runnable kind (4) to the splash handler. Failure passes a null
 * body, so the runnable must accept a missing config.
 */
public class SplashConfigCallback implements d_2<ConfigResponse> {
    public final SplashActivityNew activity;

    public SplashConfigCallback(SplashActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<ConfigResponse> call, x_2<ConfigResponse> response) {
        SplashActivityNew splash = activity;
        ConfigResponse body = response.b;
        splash.handler.post(new IndexedRunnable(splash, body, 4));
    }

    @Override
    public void b(b_2<ConfigResponse> call, Throwable t) {
        SplashActivityNew splash = activity;
        splash.handler.post(new IndexedRunnable(splash, null, 4));
    }
}
