package app.ui.fragment;

import android.view.View;

public class DoneClickListener implements View.OnClickListener {
    public final RightAnswerDialogFragment dialog;

    public DoneClickListener(RightAnswerDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes the non-cancelable dialog, then tells the dismiss listener when one is set.
        this.dialog.dismiss();
        BaseDialogFragment.DismissListener dismissListener = this.dialog.dismissListener;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
