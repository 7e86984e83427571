/*
 * Turns a dialog's dismissal into a postRoundComplete call on the quiz round fragment it was built
 * with.
 */
package app.ui.fragment;

public final class FragmentCallback implements BaseDialogFragment.DismissListener {
    public final QuizRoundFragment fragment;

    public FragmentCallback(QuizRoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        fragment.postRoundComplete();
    }
}
