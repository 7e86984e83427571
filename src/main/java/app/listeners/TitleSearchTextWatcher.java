package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.fennotra.framex.ui.activity.TitleSearchSelectActivity;

import java.util.Locale;
import java.util.concurrent.CancellationException;

import app.leaderboard.SearchViewModel;
import app.leaderboard.UserQueryDebounceCoroutine;

/**
 * Every edit cancels the running search job and starts a new one, so at most one query job is
 * alive and only the latest text is searched.
 */
public final class TitleSearchTextWatcher implements TextWatcher {
    public final TitleSearchSelectActivity activity;

    public TitleSearchTextWatcher(TitleSearchSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        SearchViewModel viewModel = activity.B();
        String str = "";
        String text;
        String trimmed;
        // A null editable gives an empty query. Locale.ROOT makes lowercasing independent of the
        // device locale, so "TITLE" always becomes "title", even on a Turkish locale.
        if (editable != null && (text = editable.toString()) != null && (trimmed = sf.l_2.j0(text).toString()) != null) {
            Locale locale = Locale.ROOT;
            yb.b_2.h(locale, "ROOT");
            str = trimmed.toLowerCase(locale);
            yb.b_2.h(str, "this as java.lang.String).toLowerCase(locale)");
        }
        tf.w0_2 job = viewModel.searchJob;
        if (job != null) {
            CancellationException cancellationException = new CancellationException("Will be making updated Query");
            cancellationException.initCause((Throwable) null);
            job.q(cancellationException);
        }
        // searchJob is replaced only after the old job is cancelled, so the next edit can cancel
        // this one.
        viewModel.searchJob = com.google.gson.internal.c_2.v(b0.a_2.c(viewModel), null, 0, new UserQueryDebounceCoroutine(viewModel, str, null), 3, null);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
