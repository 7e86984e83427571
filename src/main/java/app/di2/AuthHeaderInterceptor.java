package app.di2;

import ag.d0_2;
import ag.g0_2;
import ag.h0_2;
import ag.w_2;
import ag.x_2;
import ag.y;

import account.UserAccountManager;

import app.di.AppComponent;

import cf.o_2;

import core.ComponentRegistry;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Rebuilds every request with a country query parameter and, when a token exists, an X-Auth-Token
 * header. The method and body pass through unchanged.
 */
public final class AuthHeaderInterceptor implements y {
    public static final AuthHeaderInterceptor instance = new AuthHeaderInterceptor();

    @Override
    public final h0_2 a(y.a_2 chain) {
        fg.f_2 chain1 = (fg.f_2) chain;
        d0_2 original = chain1.f;
        x_2.a_2 urlBuilder = original.b.f();
        // The registry component must be an AppComponent, or the cast throws.
        ComponentRegistry registry = ComponentRegistry.Holder.instance;
        UserAccountManager accountManager = ((AppComponent) registry.component).userAccountManagerProvider.get();
        yb.b_2.h(accountManager, "component().userAccountManager");
        urlBuilder.a("country", accountManager.country);
        new LinkedHashMap<>();
        String method = original.c;
        g0_2 body = original.e;
        Map map;
        // The tags are copied so the rebuilt request does not share the original's map.
        if (original.f.isEmpty()) {
            map = new LinkedHashMap<>();
        } else {
            Map originalTags = original.f;
            yb.b_2.i(originalTags, "<this>");
            map = new LinkedHashMap<>(originalTags);
        }
        w_2.a_2 builder = original.d.e();
        x_2 url = urlBuilder.b();
        UserAccountManager userAccountManager =
                ((AppComponent) registry.component).userAccountManagerProvider.get();
        yb.b_2.h(userAccountManager, "component().userAccountManager");
        String authToken = userAccountManager.fbIdToken;
        // With no token, the request is sent without this header.
        if (authToken != null) {
            w_2.b_2 headerValidator = w_2.b;
            headerValidator.a("X-Auth-Token");
            headerValidator.b(authToken, "X-Auth-Token");
            // X-Auth-Token is passed to f before c adds the current token.
            builder.f("X-Auth-Token");
            builder.c("X-Auth-Token", authToken);
        }
        w_2 headers = builder.d();
        byte[] emptyBytes = bg.c_2.a;
        Map tags;
        // An empty tag map becomes o_2.a. Otherwise the copy is wrapped read-only.
        if (map.isEmpty()) {
            tags = o_2.a;
        } else {
            tags = Collections.unmodifiableMap(new LinkedHashMap<>(map));
            yb.b_2.h(tags, "Collections.unmodifiableMap(LinkedHashMap(this))");
        }
        return chain1.b(
                new d0_2(
                        url,
                        method,
                        headers,
                        body,
                        tags));
    }

}
