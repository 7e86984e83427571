package app.leaderboard;

import app.dto.MovieDetailDto;
import app.dto.ReactsPage;
import app.dto.ReactionDto;
import app.recommendation.Reaction;
import com.fennotra.framex.data.AppDataObject;
import androidx.arch.core.util.Function;
import ratings.RatingViews;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class ReviewsAppendMapper<I, O> implements Function {
    public final MovieDetailDto reviewPage;
    public final ReviewsViewModel viewModel;

    public ReviewsAppendMapper(ReviewsViewModel reviewsViewModel, MovieDetailDto movieDetailDto) {
        this.viewModel = reviewsViewModel;
        this.reviewPage = movieDetailDto;
    }

    @Override
    public final Object apply(Object obj) {
        AppDataObject appDataObject = (AppDataObject) obj;
        ReactsPage reactsPage = (ReactsPage) appDataObject.getData();
        // The page number doubles as the list index. With pages 0 to 2 held, page 1 replaces the
        // page at index 1, while page 5 is appended at index 3. A repeated page (a cached copy
        // followed by its network copy) replaces the one held.
        if (reactsPage.page < this.viewModel.reviews.size()) {
            this.viewModel.reviews.set(reactsPage.page, reactsPage);
        } else {
            this.viewModel.reviews.add(reactsPage);
        }
        // Rebuilt from every held page on each call, so the result covers all pages, not only the
        // latest.
        ArrayList arrayList = new ArrayList();
        Iterator it = this.viewModel.reviews.iterator();
        while (it.hasNext()) {
            arrayList.addAll(((ReactsPage) it.next()).reacts);
        }
        this.viewModel.loadingLiveData.setValue(Boolean.FALSE);
        if (arrayList.size() >= reactsPage.total) {
            Objects.requireNonNull(this.viewModel);
            this.viewModel.endReached = true;
        }
        Reaction fromRating = RatingViews.fromRating(this.reviewPage.getRating());
        // Throws NullPointerException when the movie's rating maps to no Reaction.
        Objects.requireNonNull(fromRating);
        // Keep only short phrases
        ArrayList arrayList2 = new ArrayList();
        Iterator it2 = arrayList.iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            Object next = it2.next();
            // The limit is inclusive: 50 characters pass and 51 do not. A null phrase throws.
            if (((ReactionDto) next).getPhrase().length() <= 50) {
                arrayList2.add(next);
            }
        }
        // Keep reactions rated at most two levels below the movie's rating
        ArrayList arrayList3 = new ArrayList();
        for (Object obj2 : arrayList2) {
            Reaction fromRating2 = RatingViews.fromRating(((ReactionDto) obj2).getRating());
            // Example: a movie at ordinal 4 keeps ordinals 2 and up, and ordinal 0 or 1 keeps
            // every reaction. Reactions whose rating maps to null are dropped.
            if (fromRating2 != null && fromRating2.ordinal() >= fromRating.ordinal() - 2) {
                arrayList3.add(obj2);
            }
        }
        return arrayList3;
    }
}
