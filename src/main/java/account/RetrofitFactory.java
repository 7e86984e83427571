package account;

import android.content.Context;

import com.google.gson.Gson;

import di.NetworkModule;
import gsonconverter.GsonConverters;
import http.WebAddress;
import http.WebClient;
import inject.Provider2;
import network.ServerRestClient;
import preferences.PrefsInitTask;
import restclient.AdapterSpec;
import restclient.DefaultConverters;
import restclient.ExecutorCallAdapterFactory;
import restclient.FutureCallAdapterFactory;
import restclient.OptionalConverters;
import restclient.RestAdapter;
import restclient.RuntimePlatform;
import scalars.ScalarConverterFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class RetrofitFactory implements Provider2
{
    /**
     * kind 0 builds a UserMovieManager from four providers.
     */
    public RetrofitFactory(Provider2 arg1, Provider2 arg2, Provider2 arg3, Provider2 arg4) {
        this.kind = 0;
        this.provider1 = arg1;
        this.provider2 = arg2;
        this.provider3 = arg3;
        this.provider4 = arg4;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0: {
                Context arg1 = (Context) provider1.get();
                UserAccountManager arg2 = (UserAccountManager) provider2.get();
                PrefsInitTask arg3 = (PrefsInitTask) provider3.get();
                // The cast is needed because provider4 is typed Object, so that in kind 1 it can
                // hold the NetworkModule itself.
                ServerRestClient arg4 = (ServerRestClient) ((Provider2) provider4).get();
                return new UserMovieManager(arg1, arg2, arg3, arg4);
            }
            default: {
                // In kind 1, provider4 is the module rather than a provider, and it is only
                // checked for null.
                NetworkModule module = (NetworkModule) provider4;
                Gson gson = (Gson) provider1.get();
                WebClient okHttp = (WebClient) provider2.get();
                Executor executor = (Executor) provider3.get();
                Objects.requireNonNull(module);

                RuntimePlatform plat = RuntimePlatform.current;

                ArrayList converterFactories = new ArrayList<>();
                ArrayList callAdapterFactories = new ArrayList<>();
                // The first converter that accepts a type wins, so scalars are tried before Gson.
                converterFactories.add(new ScalarConverterFactory());
                Objects.requireNonNull(gson, "gson == null");
                converterFactories.add(new GsonConverters(gson));

                PrefsInitTask prefs = PrefsInitTask.getInstance();
                // A stored "selected_server" overrides the default base URL, and it is read again
                // on every call to get().
                String server = prefs.preferences.sharedPreferences.getString("selected_server", null);
                if (server == null)
                    server = "https://app.example/";

                WebAddress.Builder builder = new WebAddress.Builder();
                builder.parse(null, server);
                WebAddress baseUrl = builder.build();
                List<String> pathSegments = baseUrl.pathSegments;
                if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                    throw new IllegalArgumentException(
                            "baseUrl must end in /: " + baseUrl);
                }
                Objects.requireNonNull(executor, "executor == null");
                Objects.requireNonNull(okHttp, "client == null");

                ArrayList callAdapterFactories2 = new ArrayList<>(callAdapterFactories);
                Objects.requireNonNull(plat);
                ExecutorCallAdapterFactory defaultCallAdapterFactory = new ExecutorCallAdapterFactory(executor);
                // Caller factories (none here) come first. With Java 8 support, the future adapter
                // comes before the executor adapter; otherwise only the executor adapter is added.
                callAdapterFactories2.addAll(plat.supportsJava8
                        ? Arrays.asList(new AdapterSpec.Factory[]{FutureCallAdapterFactory.INSTANCE, defaultCallAdapterFactory})
                        : Collections.singletonList(defaultCallAdapterFactory));

                // The capacity is one built-in converter plus the caller's converters plus the
                // optional one, e.g. 1 + 2 + 1 = 4 with Java 8.
                ArrayList converterFactories2 =
                        new ArrayList<>(1 + converterFactories.size() + (plat.supportsJava8 ? 1 : 0));
                // The order is built-in converters first, then scalars and Gson, and Optional
                // last.
                converterFactories2.add(new DefaultConverters());
                converterFactories2.addAll(converterFactories);
                converterFactories2.addAll(plat.supportsJava8 ? Collections.singletonList(OptionalConverters.INSTANCE)
                        : Collections.emptyList());

                return new RestAdapter(okHttp, baseUrl, Collections.unmodifiableList(converterFactories2), Collections.unmodifiableList(callAdapterFactories2), executor, false);
            }
        }
    }

    public RetrofitFactory(NetworkModule module, Provider2 arg1, Provider2 arg2, Provider2 arg3) {
        this.kind = 1;
        this.provider4 = module;
        this.provider1 = arg1;
        this.provider2 = arg2;
        this.provider3 = arg3;
    }

    public final Object provider4;

    public final Provider2 provider3;

    public final Provider2 provider2;

    public final Provider2 provider1;

    // Selects which object get() builds
    public final int kind;
}
