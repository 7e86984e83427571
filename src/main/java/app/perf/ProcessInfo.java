/*
 * Captures process and memory facts once, at construction: a memory snapshot from the
 * ActivityManager and the name of the current process. The name comes from the running-process
 * entry whose pid matches this process.
 */
package app.perf;

import android.app.ActivityManager;
import android.content.Context;

import com.google.firebase.perf.logging.AndroidLogger;

import java.util.List;

public class ProcessInfo {

    public static final AndroidLogger logger = AndroidLogger.getInstance();
    public final ActivityManager activityManager;
    public final ActivityManager.MemoryInfo memoryInfo;
    public final Context context;
    public final Runtime runtime;

    public final String processName;

    public ProcessInfo(Context context) {
        this.runtime = Runtime.getRuntime();
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.memoryInfo = new ActivityManager.MemoryInfo();
        // memoryInfo is filled once here, and nothing in this class refreshes it.
        this.activityManager.getMemoryInfo(this.memoryInfo);
        int pid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> processes = this.activityManager.getRunningAppProcesses();
        // Falls back to the package name when this process is not listed
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The first matching pid wins and returns early, so the package-name fallback
                // below is skipped.
                if (process.pid == pid) {
                    processName = process.processName;
                    return;
                }
            }
            processName = this.context.getPackageName();
        } else {
            processName = this.context.getPackageName();
        }
    }
}
