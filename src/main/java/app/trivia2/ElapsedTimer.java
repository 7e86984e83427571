/*
 * Shows elapsed time in a TextView as mm:ss, with hours in front once they are above zero, using a
 * runnable that redraws and reposts itself each second while state is 3. The constructor sets
 * state to 1 and leaves startTime unset, so the caller must set startTime and state to 3 and then
 * post tickRunnable.
 */
package app.trivia2;

import android.os.Handler;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public class ElapsedTimer {

    public long startTime;
    public Handler handler;
    public TextView textView;

    public int state;

    public ElapsedTimer(TextView textView, long time, Handler handler) {
        this.textView = textView;
        this.state = 1;
        this.handler = handler;
    }

    // Shows the time since startTime and reschedules itself every second while state is 3.
    public Runnable tickRunnable = new Runnable() {

        @Override
        public void run() {
            // A post left over from before a state change does nothing.
            if (state != 3) return;
            long elapsed = System.currentTimeMillis() - startTime;
            // Example: 3,725,000 ms elapsed gives seconds 5, minutes 2 and hours 1, shown as
            // 1:02:05.
            long seconds = (elapsed / TimeUnit.SECONDS.toMillis(1)) % 60;
            long minutes = (elapsed / TimeUnit.MINUTES.toMillis(1)) % 60;
            long hours = (elapsed / TimeUnit.HOURS.toMillis(1));
            String text = String.format("%02d:%02d", minutes, seconds);

            if (hours > 0) {
                text = String.format("%d:", hours) + text;
            }

            ElapsedTimer.this.textView.setText(text);
            // Reposts only while still 3; the next text comes from the clock again, so a late run
            // shows the right time and does not add up error.
            if (ElapsedTimer.this.state == 3) {
                ElapsedTimer.this.handler.postDelayed(tickRunnable, 1000);
            }
        }

    };

}
