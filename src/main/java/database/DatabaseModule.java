package database;

import inject.Provider2;

/**
 * Provides the AppDatabase; a new one per get(), shared once wrapped by the component.
 */
public final class DatabaseModule implements Provider2<AppDatabase> {
    public static final class InstanceHolder {
        public static final DatabaseModule INSTANCE = new DatabaseModule();
    }

    @Override
    public AppDatabase get() {
        return new AppDatabase();
    }
}
