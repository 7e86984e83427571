package app.ui.fragment;

/**
 * Subclasses get the full-screen dialog style through getTheme().
 */
public abstract class FullScreenDialogFragment extends BaseDialogFragment {
    @Override
    public int getTheme() {
        return com.fennotra.framex.R.style.AppDialogFragment_FullScreenDialog;
    }
}
