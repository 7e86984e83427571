/*
 * OkHttp interceptor that rewrites every outgoing request with account data. It adds a country
 * query parameter and, when a token exists, an X-Auth-Token header. Both values come from the
 * UserAccountManager held by the global ComponentRegistry's component, which must be an
 * AppComponent or the cast fails.
 */
package app.di2;

import account.UserAccountManager;

import app.di.AppComponent;

import java.io.IOException;
import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import registry.ComponentRegistry;

public final class AuthHeaderInterceptor implements Interceptor {
    public static final AuthHeaderInterceptor instance = new AuthHeaderInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        HttpUrl.Builder urlBuilder = original.url().newBuilder();
        ComponentRegistry registry = ComponentRegistry.Holder.INSTANCE;
        UserAccountManager accountManager = ((AppComponent) registry.component).detailRepository.get();
        Objects.requireNonNull(accountManager, "component().userAccountManager");
        // addQueryParameter appends rather than replaces, so a URL that already has country ends
        // up carrying both values.
        urlBuilder.addQueryParameter("country", accountManager.country);
        // The rebuilt request keeps the original's method, body and tags.
        Request.Builder builder = original.newBuilder();
        HttpUrl url = urlBuilder.build();
        // The account manager is fetched again from the registry for the token, and that result is
        // null-checked on its own.
        UserAccountManager userAccountManager =
                ((AppComponent) registry.component).detailRepository.get();
        Objects.requireNonNull(userAccountManager, "component().userAccountManager");
        String authToken = userAccountManager.fbIdToken;
        // With no token the request still goes out with the country parameter but without the auth
        // header.
        if (authToken != null) {
            builder.header("X-Auth-Token", authToken);
        }
        return chain.proceed(builder.url(url).build());
    }

}
