/*
 * Produces the REST client by taking a Retrofit instance from the injected provider and checking
 * that ApiService can be proxied. It must be an interface, and neither it nor any interface it
 * extends may declare type parameters. It then builds Retrofit's implementation and wraps it in a
 * ServerRestClient. The module is only checked for null.
 */
package app.di2;

import api.ApiService;
import app.network.ServerRestClient;
import inject.Provider2;
import modules.AppModule;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Objects;

import retrofit2.Retrofit;

// Factory class
public final class ApiServiceFactory implements Provider2 {

    public final AppModule module;
    public final Provider2<Retrofit> serviceProvider;

    public ApiServiceFactory(AppModule module, Provider2<Retrofit> serviceProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public Object get() {
        AppModule module = this.module;
        Retrofit retrofit = serviceProvider.get();
        Objects.requireNonNull(module);
        Objects.requireNonNull(retrofit);
        // Retrofit.create below accepts only interfaces.
        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Reject generic service interfaces, including inherited ones
        ArrayDeque<Class<?>> deque = new ArrayDeque<>(1);
        deque.add(ApiService.class);
        while (!deque.isEmpty()) {
            Class<?> candidate = deque.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                builder.append(candidate.getName());
                // When the generic type is an ancestor, the message names both that ancestor and
                // ApiService.
                if (candidate != ApiService.class) {
                    builder.append(" which is an interface of ");
                    builder.append(ApiService.class.getName());
                }
                String message = builder.toString();
                throw new IllegalArgumentException(message);
            }
            Collections.addAll(deque, candidate.getInterfaces());
        }
        // Every call on the returned service goes through Retrofit's proxy for this interface.
        ApiService service = retrofit.create(ApiService.class);
        return new ServerRestClient(service);
    }
}
