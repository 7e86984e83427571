/*
 * Immutable settings copied from a mutable Builder when the config is made; later changes to the
 * builder do not reach a config already built.
 */
package logger;

import logsink.DefaultSink;

/** How log lines are laid out (tag, thread info, caller frames) and where they go. */
public final class LoggerConfig {

    public final boolean showThreadInfo;
    public final int methodCount;
    public final int methodOffset;
    public final String tag;
    public final DefaultSink sink;

    public LoggerConfig(Builder builder) {
        this.showThreadInfo = builder.showThreadInfo;
        this.methodCount = builder.methodCount;
        this.methodOffset = builder.methodOffset;
        this.tag = builder.tag;
        // A null builder sink becomes a new DefaultSink, so sink is never null for LoggerHook.
        this.sink = builder.sink != null ? builder.sink : new DefaultSink();
    }

    public static final class Builder {
        public boolean showThreadInfo = true;
        /**
         * By default LoggerHook prints a thread line and two caller frames above each message.
         */
        public int methodCount = 2;
        public int methodOffset = 0;
        public String tag = "PRETTY_LOGGER";
        public DefaultSink sink;
    }
}
