/*
 * A provider that builds one of two objects, chosen by the constructor that made it. The
 * four-provider constructor sets kind 0, and get() then builds a UserMovieManager from a Context,
 * a UserAccountManager, a PrefsInitTask and a ServerRestClient drawn from the providers. The
 * AppModule constructor sets kind 1, and get() then builds a Retrofit client from the supplied
 * Gson, OkHttpClient and callback Executor, with the saved server choice or the default as its
 * base URL.
 */
package account;

import android.content.Context;

import com.google.gson.Gson;

import app.network.ServerRestClient;
import inject.Provider2;
import modules.AppModule;
import okhttp3.OkHttpClient;
import preferences.PrefsInitTask;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class RetrofitFactory implements Provider2
{
    public RetrofitFactory(Provider2 arg1, Provider2 arg2, Provider2 arg3, Provider2 arg4) {
        this.kind = 0;
        this.provider1 = arg1;
        this.provider2 = arg2;
        this.provider3 = arg3;
        this.provider4 = arg4;
    }

    @Override
    public Object get() {
        // Any kind other than 0 takes the Retrofit branch; the two constructors set kind only to 0
        // or 1.
        switch (kind) {
            case 0: {
                Context arg1 = (Context) provider1.get();
                UserAccountManager arg2 = (UserAccountManager) provider2.get();
                PrefsInitTask arg3 = (PrefsInitTask) provider3.get();
                ServerRestClient arg4 = (ServerRestClient) ((Provider2) provider4).get();
                return new UserMovieManager(arg1, arg2, arg3, arg4);
            }
            default: {
                // For kind 1, provider4 holds the AppModule itself rather than a provider, so it
                // is cast instead of called.
                AppModule module = (AppModule) provider4;
                Gson gson = (Gson) provider1.get();
                OkHttpClient okHttp = (OkHttpClient) provider2.get();
                Executor executor = (Executor) provider3.get();
                Objects.requireNonNull(module);

                PrefsInitTask prefs = PrefsInitTask.getInstance();
                // Only a missing key (null) falls back to the default; any stored string, even an
                // empty one, is used as it is.
                String server = prefs.appPreferences.sharedPreferences.getString("selected_server", null);
                if (server == null)
                    // The default is the setting server_base_url (the server on this machine's loopback).
                    server = prefs.context.getString(com.fennotra.framex.R.string.server_base_url);

                // These checks run before the builder, so a missing dependency fails with a
                // message naming it.
                Objects.requireNonNull(gson, "gson == null");
                Objects.requireNonNull(executor, "executor == null");
                Objects.requireNonNull(okHttp, "client == null");
                // The first converter that accepts a type wins, so scalars are tried before Gson.
                // Retrofit.Builder checks that the base URL ends in "/".
                return new Retrofit.Builder()
                        .baseUrl(server)
                        .client(okHttp)
                        .callbackExecutor(executor)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
            }
        }
    }

    public RetrofitFactory(AppModule module, Provider2 arg1, Provider2 arg2, Provider2 arg3) {
        this.kind = 1;
        this.provider4 = module;
        this.provider1 = arg1;
        this.provider2 = arg2;
        this.provider3 = arg3;
    }

    /**
     * Holds a Provider2 for kind 0 and the AppModule for kind 1, hence the Object type.
     */
    public final Object provider4;

    public final Provider2 provider3;

    public final Provider2 provider2;

    public final Provider2 provider1;

    // Selects which object get() builds
    public final int kind;
}
