package app.trivia2;

import java.io.File;
import java.util.Objects;

import app.trivia.TriviaItem;
import app.ui.fragment.ShareDialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import share.ProfileShareContent;

/**
 * Receives the prepared File and opens sharing for the stored movie.
 */
public final class FileDropHandler implements Function1<File, Unit> {

    public final TriviaPage.TriviaAdapter listener;

    public final TriviaItem movie;

    public FileDropHandler(TriviaPage.TriviaAdapter listener, TriviaItem movie) {
        this.listener = listener;
        this.movie = movie;
    }

    // Opens the share dialog for the prepared file and clears the adapter's share-tap flag.
    @Override
    public final Unit invoke(File value) {
        TriviaPage.TriviaAdapter listener = this.listener;
        TriviaItem movie = this.movie;
        File file = value;
        Objects.requireNonNull(listener);
        ShareDialogFragment.FACTORY.newInstance(new ProfileShareContent(listener.page.movie, movie, file)).show(listener.page.fragment.getChildFragmentManager(), ShareDialogFragment.TAG);
        // Cleared only after the dialog is shown, so an exception above leaves the flag set.
        listener.clicked = false;
        return Unit.INSTANCE;
    }
}
