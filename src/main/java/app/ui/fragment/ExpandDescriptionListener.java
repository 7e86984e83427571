/*
 * Handles clicks on the movie-detail screen by a mode fixed at construction. Mode 0 passes a
 * primary action with the argument true to the fragment's action handler, and any other mode
 * expands or collapses the overview text.
 */
package app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import app.layoutbinding.MovieDetailBinding;

import com.fennotra.framex.ui.fragment.MovieDetailFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ExpandDescriptionListener implements View.OnClickListener {
    public final int mode;
    public final MovieDetailFragment fragment;

    public ExpandDescriptionListener(MovieDetailFragment movieDetailFragment, int i) {
        this.mode = i;
        this.fragment = movieDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        switch(mode) {
            case 0:
            {
                MovieDetailFragment fragment = this.fragment;
                int index = MovieDetailFragment.START_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                DetailActionHandler actionHandler = fragment.actionHandler;
                // With no handler set, the click does nothing.
                if (actionHandler != null) {
                    actionHandler.onPrimaryAction(true);
                }
                break;
            }
            default:
            {
                MovieDetailFragment fragment = this.fragment;
                int index = MovieDetailFragment.START_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                MovieDetailBinding binding = fragment._binding;
                // Throws if the fragment's view binding has already been cleared.
                Intrinsics.checkNotNull(binding);
                TextView description = binding.txtOverview;
                MovieDetailBinding binding2 = fragment._binding;
                // For example, a collapsed view reports 6 and becomes unlimited
                // (Integer.MAX_VALUE), while any other count, including the expanded one, goes
                // back to 6.
                Intrinsics.checkNotNull(binding2);
                // Toggle between the collapsed six-line preview and the full text.
                description.setMaxLines(binding2.txtOverview.getMaxLines() == 6 ? Integer.MAX_VALUE : 6);
                break;
            }
        }
    }
}
