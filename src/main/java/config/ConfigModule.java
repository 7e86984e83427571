/*
 * Each get() builds a new ConfigProvider; only the module itself is a singleton, held in
 * InstanceHolder.
 */
package config;

import inject.Provider2;

/**
 * Provides the ConfigProvider.
 */
public final class ConfigModule implements Provider2<ConfigProvider> {
    public static final class InstanceHolder {
        public static final ConfigModule INSTANCE = new ConfigModule();
    }

    @Override
    public ConfigProvider get() {
        return new ConfigProvider();
    }
}
