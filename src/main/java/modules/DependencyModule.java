package modules;

import service.AppService;

/**
 * A module that carries a ready-made main-thread handler.
 */
public final class DependencyModule {
    public AppService dependency;
}
