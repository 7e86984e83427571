/*
 * Click listener that ignores every click; its shared static instance can be set wherever a
 * listener is required but no action is wanted.
 */
package app.listeners;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        /* No-op click listener */
    }
}
