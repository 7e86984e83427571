package logging;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Tagged logger over android.util.Log. A message with arguments is a String.format pattern.
 */
public class Logger2 {
    public final String tag;

    public Logger2(Class<?> owner) {
        this(owner.getSimpleName());
    }

    public Logger2(String tag) {
        this.tag = tag;
    }

    public void log(String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public void debug(String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public void info(String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public void warn(String message, Object... args) {
        Log.w(tag, format(message, args));
    }

    public void error(Throwable error, String message, Object... args) {
        Log.e(tag, format(message, args), error);
    }

    static String format(String message, Object... args) {
        if (message == null || args == null || args.length == 0) return String.valueOf(message);
        try {
            return String.format(message, args);
        } catch (IllegalFormatException e) {
            return message;
        }
    }
}
