/*
 * Observer for TitleSearchSelectActivity in which kind selects the payload. Kind 0 receives the
 * search history list and copies it into searchHistoryListAdapter, replacing the old contents and
 * refreshing the whole list. Any other kind receives an InitState and toggles the progress
 * indicator and the close button. Busy states show progress and hide the button; any other state
 * hides progress and shows the button only when the search field has text. Each branch throws an
 * uninitialized-property exception while the adapter or binding it needs is still null.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageButton;

import androidx.lifecycle.Observer;

import com.fennotra.framex.ui.activity.TitleSearchSelectActivity;

import java.util.List;

import app.home.SearchHistoryAdapter;
import app.init.InitState;
import app.layoutbinding.SearchBinding;
import kotlin.jvm.internal.Intrinsics;

public final class TitleSearchObserver implements Observer {
    public final int kind;
    public final TitleSearchSelectActivity activity;

    public TitleSearchObserver(TitleSearchSelectActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                TitleSearchSelectActivity activity2 = activity;
                List list = (List) obj;
                int i = TitleSearchSelectActivity.ZERO;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                SearchHistoryAdapter searchHistoryAdapter = activity2.searchHistoryListAdapter;
                if (searchHistoryAdapter != null) {
                    // A null list fails here with NullPointerException before the adapter is
                    // touched, so the old rows stay.
                    Intrinsics.checkNotNullExpressionValue(list, "movieList");
                    // The contents are copied into the adapter's own movieList instead of the
                    // adapter keeping the received list object.
                    searchHistoryAdapter.movieList.clear();
                    searchHistoryAdapter.movieList.addAll(list);
                    // notifyDataSetChanged rebinds every row, since no per-item change is
                    // computed.
                    searchHistoryAdapter.notifyDataSetChanged();
                    return;
                }

                Intrinsics.throwUninitializedPropertyAccessException("searchHistoryListAdapter");
                throw null;
            default:
                TitleSearchSelectActivity activity3 = activity;
                InitState initState = (InitState) obj;
                int i2 = TitleSearchSelectActivity.ZERO;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                // A null state takes the idle branch. Queued or in-progress states show
                // progress and make the close button INVISIBLE (4), so it keeps its space.
                if (initState == InitState.IN_QUEUE || initState == InitState.IN_PROGRESS) {
                    SearchBinding binding = activity3.binding;
                    if (binding != null) {
                        binding.progress.setVisibility(View.VISIBLE);
                        SearchBinding binding2 = activity3.binding;
                        if (binding2 != null) {
                            binding2.closeButton.setVisibility(View.INVISIBLE);
                            return;
                        }

                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                SearchBinding binding3 = activity3.binding;
                if (binding3 != null) {
                    // INVISIBLE rather than GONE keeps the progress view's space, so the layout
                    // does not shift between states.
                    binding3.progress.setVisibility(View.INVISIBLE);
                    SearchBinding binding4 = activity3.binding;
                    if (binding4 != null) {
                        ImageButton imageButton = binding4.closeButton;
                        CharSequence text = binding4.searchInput.getText();
                        // 0 is VISIBLE and 4 is INVISIBLE: after loading, an empty field keeps the
                        // button invisible while it still takes its space, and typing "a" shows
                        // it.
                        imageButton.setVisibility((text != null && text.length() != 0) ? 0 : 4);
                        return;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}
