/*
 * Serves two bindings from one provider class, chosen by providerIndex. Index 0 builds a Gson that
 * maps Java field names to lower-case underscore JSON names, checking only that the holder exists.
 * Any other index returns the holder's Application and rejects a null one.
 */
package app.di2;

import android.app.Application;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.util.Objects;

public final class GsonFactory implements inject.Provider2 {
    public final ApplicationHolder module;
    public final int providerIndex;

    public GsonFactory(ApplicationHolder module, int providerIndex) {
        this.providerIndex = providerIndex;
        this.module = module;
    }

    @Override
    public Object get() {
        switch (providerIndex) {
            case 0:
                {
                    Objects.requireNonNull(module);
                    GsonBuilder builder = new GsonBuilder();
                    // With this policy a field named userName is read and written as user_name.
                    builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
                    return builder.create();
                }
            default:
                {
                    Application application = module.application;
                    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
                    return application;
                }
        }
    }
}
