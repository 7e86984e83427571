package app.ui.fragment;

import android.view.View;

public class DoneClickListener implements View.OnClickListener {
    public final RightAnswerDialogFragment dialog;

    public DoneClickListener(RightAnswerDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no dismiss listener is set; the dialog is not closed here.
        BaseDialogFragment.DismissListener dismissListener = this.dialog.dismissListener;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
