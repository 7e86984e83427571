/*
 * Pages in more reactions for a TitleDetailReactionFragment. After each scroll-state change it
 * checks how close the last visible item is to the end of the adapter, and when it is near, sets
 * the next page on the fragment's MovieDetailViewModel.
 */
package app.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.TitleReactionAdapter;
import app.leaderboard.MovieDetailViewModel;

import com.fennotra.framex.ui.fragment.TitleDetailReactionFragment;

public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public final TitleReactionAdapter adapter;
    public final TitleDetailReactionFragment fragment;
    public final LinearLayoutManager layoutManager;


    public InfiniteScrollListener(TitleReactionAdapter titleReactionAdapter, LinearLayoutManager manager, TitleDetailReactionFragment titleDetailReactionFragment) {
        super();
        this.adapter = titleReactionAdapter;
        this.layoutManager = manager;
        this.fragment = titleDetailReactionFragment;
    }

    /**
     * Called on every state change (dragging, settling, idle), so one scroll can run the check
     * several times; the repeated calls set the same page value.
     */
    @Override
    public void onScrollStateChanged(RecyclerView view, int i) {
        // When the item count minus the last visible position is 8 or less, ask for another page unless the last one
        // has been reached.
        if (this.adapter.getItemCount() - this.layoutManager.findLastVisibleItemPosition() <= 8) {
            MovieDetailViewModel viewModel = this.fragment.getMovieDetailVM();
            if (!viewModel.isLastPage) {
                // The number of pages already held becomes the requested page: for example, with 3
                // pages held, currentPage is set to 3.
                viewModel.currentPage.setValue(viewModel.pages.size());
            }
        }
    }
}
