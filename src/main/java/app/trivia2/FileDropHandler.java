package app.trivia2;

import java.io.File;
import java.util.Objects;

import app.trivia.TriviaItem;
import app.ui.fragment.ShareDialogFragment;
import callback.Consumer;
import share.ProfileShareContent;

/**
 * Receives the prepared File and opens sharing for the stored movie.
 */
public final class FileDropHandler implements Consumer {

    public final ShareAdapter.ShareHolder.ShareClickListener listener;

    public final TriviaItem movie;

    public FileDropHandler(ShareAdapter.ShareHolder.ShareClickListener listener, TriviaItem movie) {
        this.listener = listener;
        this.movie = movie;
    }

    // Opens the share dialog for the prepared file and clears the listener's sharing flag.
    @Override
    public final Object accept(Object value) {
        ShareAdapter.ShareHolder.ShareClickListener listener = this.listener;
        TriviaItem movie = this.movie;
        // value must be a File. Anything else throws ClassCastException.
        File file = (File) value;
        Objects.requireNonNull(listener);
        ShareDialogFragment.FACTORY.newInstance(new ProfileShareContent(listener.parent.owner.profile, movie, file)).o0(listener.parent.owner.host.k(), ShareDialogFragment.TAG);
        // Cleared only after the dialog is shown, so an exception above leaves sharing true.
        listener.sharing = false;
        // There is nothing to return, but the Consumer contract requires an Object.
        return null;
    }
}
