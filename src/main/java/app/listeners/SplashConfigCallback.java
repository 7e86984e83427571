/*
 * Retrofit callback for SplashActivityNew's config request. Success and failure both post an
 * IndexedRunnable with index 4 to the activity's handler, carrying the response body on success
 * and null on failure.
 */
package app.listeners;

import com.fennotra.framex.ui.activity.SplashActivityNew;

import app.dto.ConfigResponse;
import runnables.IndexedRunnable;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashConfigCallback implements Callback<ConfigResponse> {
    public final SplashActivityNew activity;

    public SplashConfigCallback(SplashActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
        SplashActivityNew splash = activity;
        // body() is also null for non-2xx responses, so an HTTP error reaches the runnable the
        // same way as a network failure.
        ConfigResponse body = response.body();
        // Posting moves the follow-up work onto the handler's thread instead of running it inside
        // the Retrofit callback.
        splash.handler.post(new IndexedRunnable(splash, body, 4));
    }

    @Override
    public void onFailure(Call<ConfigResponse> call, Throwable t) {
        SplashActivityNew splash = activity;
        splash.handler.post(new IndexedRunnable(splash, null, 4));
    }
}
