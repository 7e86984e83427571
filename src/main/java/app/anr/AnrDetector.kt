/*
 * Checks the activity manager for processes in an error state and, for a not-responding entry with
 * this app's uid, captures the main thread's stack as a JSON array of frame strings. AnrCheckTask
 * fetches the ActivityManager and passes it to reportAnr. lastStackTrace is shared state between
 * runs and keeps an unchanged stack from being reported twice in a row.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import l7.a0_2
import org.json.JSONArray
import p4.b_2
import s4.a_2
import z3.l_2

internal object AnrDetector {
    /**
     * Matching on uid limits reports to entries belonging to this app's uid.
     */
    val uid = Process.myUid()

    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    var lastStackTrace = ""

    val reportTask: Runnable = AnrCheckTask

    object AnrCheckTask : Runnable {
        override fun run() {
            if (a_2.b(this)) return
            try {
                val am = l_2.b().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                reportAnr(am)
            } catch (e: Exception) {
                // ignored
            } catch (t: Throwable) {
                a_2.a(t, this)
            }
        }
    }

    fun reportAnr(am: ActivityManager) {
        if (a_2.b(AnrDetector::class.java)) {
            return
        }
        try {
            val processes = am.processesInErrorState
            if (processes != null) {
                // ANR Error
                for (process in processes) {
                    if (process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                            process.uid == uid) {
                        val mainThread = Looper.getMainLooper().thread
                        val stackTrace = mainThread.stackTrace
                        val array = JSONArray()
                        for (line in stackTrace) {
                            array.put(line.toString())
                        }
                        val stackTraceStr = array.toString()
                        // lastStackTrace changes only when a0_2.d accepts the thread, so a
                        // rejected stack is checked again on the next run.
                        if (stackTraceStr != lastStackTrace) {
                            if (a0_2.d(mainThread)) {
                                lastStackTrace = stackTraceStr
                                b_2(process.shortMsg, stackTraceStr, null).c()
                            }
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            a_2.a(t, AnrDetector::class.java)
        }
    }
}
