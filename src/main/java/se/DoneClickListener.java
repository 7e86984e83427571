package se;

import android.content.DialogInterface;

/** The filter dialog's "done" button: choices apply as they are made, so it only closes. */
public final class DoneClickListener implements DialogInterface.OnClickListener {
    public static final DoneClickListener INSTANCE = new DoneClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
