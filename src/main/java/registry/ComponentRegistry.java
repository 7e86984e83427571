package registry;

/**
 * Holds the application's dependency graph (an {@code app.di.AppComponent}), set once by
 * {@code App.onCreate} and read by screens, services and workers.
 */
public final class ComponentRegistry {
    public volatile Object component;

    public static final class Holder {
        public static final ComponentRegistry INSTANCE = new ComponentRegistry();
    }
}
