/*
 * Builds each line from its config and writes the result as one string to the config's sink. The
 * line joins the config tag with the caller's tag, then adds an optional thread name, up to
 * methodCount stack frames past the logging classes, and the message. Logger2.Printer calls
 * isLoggable and then log on each hook.
 */
package logadapter;

import logger.LoggerConfig;

/** Lays out a log line as its {@link LoggerConfig} says and writes it to the config's sink. */
public class LoggerHook {

    private final LoggerConfig config;

    public LoggerHook(LoggerConfig config) {
        this.config = config;
    }

    /**
     * Accepts every priority and tag, so every line Printer hands over is written.
     */
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    public void log(int priority, String tag, String message) {
        // With config tag APP, a null or empty tag gives APP and tag Feed gives APP-Feed.
        String fullTag = tag == null || tag.isEmpty() ? config.tag : config.tag + "-" + tag;
        StringBuilder line = new StringBuilder();
        if (config.showThreadInfo) {
            line.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        if (config.methodCount > 0) {
            StackTraceElement[] trace = new Throwable().getStackTrace();
            // methodOffset skips frames past the first caller. With offset 1 and count 2, the
            // frames at caller+1 and caller+2 are printed, or fewer if the trace ends first.
            int start = firstCallerIndex(trace) + config.methodOffset;
            for (int i = start, n = 0; i < trace.length && n < config.methodCount; i++, n++) {
                line.append(trace[i].getClassName()).append('.').append(trace[i].getMethodName())
                        .append(" (").append(trace[i].getFileName()).append(':')
                        .append(trace[i].getLineNumber()).append(")\n");
            }
        }
        line.append(message);
        config.sink.write(priority, fullTag, line.toString());
    }

    /** Index of the first frame outside the logging classes. */
    private static int firstCallerIndex(StackTraceElement[] trace) {
        for (int i = 0; i < trace.length; i++) {
            String cls = trace[i].getClassName();
            // The Throwable is made inside log, so the top frames belong to this class, then to
            // Logger2 and its nested Printer, and those are skipped.
            if (!cls.equals(LoggerHook.class.getName()) && !cls.startsWith("logging.Logger2")) {
                return i;
            }
        }
        // If every frame belongs to the logging classes, frames are printed from the top of the
        // trace.
        return 0;
    }
}
