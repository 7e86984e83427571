package app.listeners;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotra.framex.ui.activity.TrailersActivityNew;

import app.leaderboard.TrailersViewModel;

/**
 * Asks the trailers view model for the next page when the scroll state changes near the end of the
 * list, unless every page is loaded or a load is already running.
 */
public final class TrailersScrollListener extends RecyclerView.OnScrollListener {

    public TrailersScrollListener(LinearLayoutManager linearLayoutManager, TrailersActivityNew activity){
        this.layoutManager = linearLayoutManager;
        this.activity = activity;
    }

    public final LinearLayoutManager layoutManager;
    public final TrailersActivityNew activity;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // getItemCount returns the total number of items, not only the visible ones.
        int visibleItemCount = layoutManager.getItemCount();
        // Asks for more when the item count minus the last visible position is at most 6. For
        // example, 20 and 15 give 5, which triggers it.
        if (visibleItemCount - layoutManager.findLastVisibleItemPosition() <= 6) {
            TrailersViewModel viewModel = activity.getViewModel();
            if (!viewModel.allLoaded && !Intrinsics.areEqual(viewModel.loadingLiveData.getValue(), Boolean.TRUE)) {
                // The next page value is the number of trailers already held, so 40 loaded
                // trailers set 40. setValue needs the main thread, which is where RecyclerView
                // delivers scroll callbacks. With nothing visible, findLastVisibleItemPosition
                // returns -1, so an empty list gives 0 - (-1) = 1 and also asks for a page.
                viewModel.pageLiveData.setValue(viewModel.pagedTrailers.size());
            }
        }
    }

}
