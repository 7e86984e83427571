/*
 * Merges each arriving reactions page into the view model's pages, then clears loading. It marks
 * the last page once the collected count reaches the reported total, and returns every collected
 * reaction that passes the movie's rating filter.
 */
package app.leaderboard;

import androidx.arch.core.util.Function;

import com.fennotra.framex.data.AppDataObject;

import java.util.ArrayList;
import java.util.Iterator;

import app.dto.MovieDetailDto;
import app.dto.ReactionDto;
import app.dto.ReactsPage;
import app.recommendation.Reaction;
import ratings.RatingViews;
import kotlin.jvm.internal.Intrinsics;

public final class PageResultMapper<I, O> implements Function {
    public final MovieDetailViewModel viewModel;
    public final MovieDetailDto movie;

    public PageResultMapper(MovieDetailViewModel viewModel, MovieDetailDto movie) {
        this.viewModel = viewModel;
        this.movie = movie;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        ReactsPage reactsPage = (ReactsPage) ((AppDataObject) obj).getData();
        // A page number below the stored count replaces the page held at that index (a cached
        // copy followed by its network copy). Any other page is appended.
        if (reactsPage.page < this.viewModel.pages.size()) {
            this.viewModel.pages.set(reactsPage.page, reactsPage);
        } else {
            this.viewModel.pages.add(reactsPage);
        }
        // The list is rebuilt from all stored pages in page order on every call, so the result
        // covers every page so far.
        ArrayList<ReactionDto> arrayList = new ArrayList();
        Iterator<ReactsPage> it = this.viewModel.pages.iterator();
        while (it.hasNext()) {
            arrayList.addAll(it.next().reacts);
        }
        this.viewModel.loading.setValue(false);
        // The count checked here is taken before the rating filter below. Example: pages of 20, 20
        // and 5 reactions with a total of 45 give 45, so isLastPage becomes true.
        if (arrayList.size() >= reactsPage.total) {
            this.viewModel.isLastPage = true;
        }
        Reaction movieRating = RatingViews.toReaction(this.movie.getRating());
        // The movie's own rating must map to a reaction, otherwise this check throws.
        Intrinsics.checkNotNull(movieRating);

        // keep reactions at most two levels below the movie's own rating
        ArrayList<ReactionDto> allReacts = new ArrayList();
        for (ReactionDto react : arrayList) {
            Reaction reactRating = RatingViews.toReaction(react.getRating());
            int matches = 0;
            // Example: a movie rating with ordinal 4 keeps reactions with ordinal 2 or higher.
            // Reactions whose rating maps to null are dropped.
            if (reactRating != null && reactRating.ordinal() >= movieRating.ordinal() - 2) matches = 1;
            if (matches != 0) allReacts.add(react);
        }
        return allReacts;
    }
}
