/*
 * When a BaseDialogFragment using this listener is dismissed, it refreshes MovieDetailActivity by
 * calling updateState first and then updateViews.
 */
package app.listeners;

import com.fennotra.framex.ui.activity.MovieDetailActivity;

import app.ui.fragment.BaseDialogFragment;

public final class MovieDetailLoadCallback implements BaseDialogFragment.DismissListener {
    public final MovieDetailActivity activity;

    public MovieDetailLoadCallback(MovieDetailActivity activity){ this.activity = activity; }

    @Override
    public void onDismiss() {
        MovieDetailActivity detail = activity;
        int i = MovieDetailActivity.companion;
        detail.updateState();
        activity.updateViews();
    }

}
