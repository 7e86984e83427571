package app.di2;

import api.ApiClient;
import api.ApiService;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Objects;

import retrofit2.coroutines.u_2;
import retrofit2.coroutines.y;
import retrofit2.coroutines.z_2;

// Factory class
public final class ApiServiceFactory implements af.a_2 {

    public final NetworkModule module;
    public final af.a_2<z_2> serviceProvider;

    public ApiServiceFactory(NetworkModule module, af.a_2<z_2> serviceProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public Object get() {
        NetworkModule module = this.module;
        z_2 retrofit = serviceProvider.get();
        Objects.requireNonNull(module);
        Objects.requireNonNull(retrofit);
        // Proxy.newProxyInstance below accepts only interfaces.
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
                // An inherited offender is named along with ApiService, e.g. "Type parameters are
                // unsupported on X which is an interface of api.ApiService".
                if (candidate != ApiService.class) {
                    builder.append(" which is an interface of ");
                    builder.append(ApiService.class.getName());
                }
                String message = builder.toString();
                throw new IllegalArgumentException(message);
            }
            // Walks superinterfaces breadth-first, so a generic ancestor at any depth fails.
            Collections.addAll(deque, candidate.getInterfaces());
        }
        // When retrofit.f is set, every non-static declared method goes to retrofit.b up front.
        // Default methods are skipped only when platform.a holds.
        if (retrofit.f) {
            u_2 platform = u_2.c;
            for (Method method : ApiService.class.getDeclaredMethods()) {
                if (!(platform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }
        // Every call on the returned service goes through the y handler built with this retrofit.
        ApiService service = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class[]{ApiService.class}, new y(retrofit, ApiService.class));
        return new ApiClient(service);
    }
}
