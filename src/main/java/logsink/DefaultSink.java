package logsink;

import android.util.Log;

/** Writes finished log lines to the Android log. */
public class DefaultSink {

    public void write(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
