package app.ui.fragment;

/**
 * Subclasses get the full-screen dialog style through l0().
 */
public abstract class FullScreenDialogFragment extends BaseDialogFragment {
    @Override
    public int l0() {
        return com.fennotra.framex.R.style.AppDialogFragment_FullScreenDialog;
    }
}
