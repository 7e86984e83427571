/*
 * After each edit of the title search field, it normalizes the text and starts a new search job in
 * the SearchViewModel's scope, cancelling the previous job first. The view model holds only the
 * latest job in searchJob, so only the most recent query's UserQueryDebounceCoroutine keeps
 * running, and each earlier one is cancelled with a CancellationException.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.fennotra.framex.ui.activity.TitleSearchSelectActivity;

import java.util.Locale;
import java.util.concurrent.CancellationException;

import app.leaderboard.SearchViewModel;
import app.leaderboard.UserQueryDebounceCoroutine;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class TitleSearchTextWatcher implements TextWatcher {
    public final TitleSearchSelectActivity activity;

    public TitleSearchTextWatcher(TitleSearchSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        SearchViewModel viewModel = activity.getSearchVM();
        String str = "";
        String text;
        String trimmed;
        // A null editable falls back to "". Otherwise the text is trimmed and lowercased with
        // Locale.ROOT, so "  Dune " becomes "dune" regardless of the device language.
        if (editable != null && (text = editable.toString()) != null && (trimmed = StringsKt.trim((CharSequence) text).toString()) != null) {
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
            str = trimmed.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String).toLowerCase(locale)");
        }
        Job job = viewModel.searchJob;
        if (job != null) {
            CancellationException cancellationException = new CancellationException("Will be making updated Query");
            // Setting the cause to null marks the exception as having no cause, and Java then
            // refuses any later initCause call on it.
            cancellationException.initCause((Throwable) null);
            job.cancel(cancellationException);
        }
        // With the DEFAULT start the coroutine is scheduled at once in viewModelScope, which is
        // cancelled when the view model is cleared.
        viewModel.searchJob = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UserQueryDebounceCoroutine(viewModel, str));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
