package logging;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import logadapter.LoggerHook;

/**
 * The app's logger. An instance carries a tag (the class or screen that logs); the static calls
 * log untagged. Both go through {@link #printer}, which hands every line to the hooks that
 * {@code App.onCreate} adds.
 *
 * <p>Java callers use static and instance calls with the same names. A static and an instance
 * method can't share a signature, so where a name is used both ways the static form takes a
 * {@code String} and the instance form a {@code CharSequence}: Java binds to the static form,
 * Kotlin (which can't reach a static member through an instance) to the tagged instance form.
 */
public class Logger2 {

    public static final Printer printer = new Printer();

    private final String tag;

    public Logger2(String tag) {
        this.tag = tag;
    }

    public Logger2(Class<?> cls) {
        this(cls.getSimpleName());
    }

    public String getTag() {
        return tag;
    }

    // ---- static, untagged ----

    public static void log(String message) {
        printer.print(Log.DEBUG, null, null, message);
    }

    public static void log(String format, Object... args) {
        printer.print(Log.DEBUG, null, null, format, args);
    }

    public static void debug(String message) {
        printer.print(Log.DEBUG, null, null, message);
    }

    public static void debug(String format, Object... args) {
        printer.print(Log.DEBUG, null, null, format, args);
    }

    public static void info(String format, Object... args) {
        printer.print(Log.INFO, null, null, format, args);
    }

    public static void warn(String message) {
        printer.print(Log.WARN, null, null, message);
    }

    public static void error(Throwable throwable, String format, Object... args) {
        printer.print(Log.ERROR, null, throwable, format, args);
    }

    public static void e(String message) {
        printer.print(Log.ERROR, null, null, message);
    }

    public static void e(Throwable throwable, String format, Object... args) {
        printer.print(Log.ERROR, null, throwable, format, args);
    }

    // ---- instance, tagged ----

    public void log(CharSequence format, Object... args) {
        printer.print(Log.DEBUG, tag, null, str(format), args);
    }

    public void logf(String format, Object... args) {
        printer.print(Log.DEBUG, tag, null, format, args);
    }

    public void logFormat(String format, Object... args) {
        printer.print(Log.DEBUG, tag, null, format, args);
    }

    public void f(String format, Object... args) {
        printer.print(Log.DEBUG, tag, null, format, args);
    }

    public void d(String format, Object... args) {
        printer.print(Log.DEBUG, tag, null, format, args);
    }

    public void debug(CharSequence format, Object... args) {
        printer.print(Log.DEBUG, tag, null, str(format), args);
    }

    public void logDebug(String message) {
        printer.print(Log.DEBUG, tag, null, message);
    }

    public void trace(String message) {
        printer.print(Log.VERBOSE, tag, null, message);
    }

    public void dump(Object value) {
        printer.print(Log.DEBUG, tag, null, String.valueOf(value));
    }

    public void info(CharSequence format, Object... args) {
        printer.print(Log.INFO, tag, null, str(format), args);
    }

    public void logInfo(String message) {
        printer.print(Log.INFO, tag, null, message);
    }

    public void warn(CharSequence format, Object... args) {
        printer.print(Log.WARN, tag, null, str(format), args);
    }

    public void error(String format, Object... args) {
        printer.print(Log.ERROR, tag, null, format, args);
    }

    public void error(Throwable throwable, CharSequence format, Object... args) {
        printer.print(Log.ERROR, tag, throwable, str(format), args);
    }

    public void logError(Throwable throwable, String format, Object... args) {
        printer.print(Log.ERROR, tag, throwable, format, args);
    }

    private static String str(CharSequence s) {
        return s == null ? null : s.toString();
    }

    /** Formats a line and hands it to every hook that takes it. */
    public static final class Printer {

        public final List<LoggerHook> adapters = new ArrayList<>();

        void print(int priority, String tag, Throwable throwable, String format, Object... args) {
            if (adapters.isEmpty()) {
                return;
            }
            String message = format == null ? "null" : format;
            if (args != null && args.length > 0) {
                try {
                    message = String.format(message, args);
                } catch (RuntimeException ignored) {
                    // A line whose arguments don't fit its format is logged as written.
                }
            }
            if (throwable != null) {
                message = message + " : " + Log.getStackTraceString(throwable);
            }
            for (LoggerHook adapter : new ArrayList<>(adapters)) {
                if (adapter.isLoggable(priority, tag)) {
                    adapter.log(priority, tag, message);
                }
            }
        }
    }
}
