/*
 * Wraps a Logger2 whose tag is "AppDebugUtils_" followed by the given tag.
 */
package app.util2;

import logging.Logger2;


public final class AppDebugLogger {

    public final Logger2 logger;

    public AppDebugLogger(String tag) {
        this.logger = new Logger2("AppDebugUtils_" + tag);
    }
}
