package modules;

/**
 * The application-wide module handed to the network and threading factories; it holds no state.
 */
public final class AppModule {
}
