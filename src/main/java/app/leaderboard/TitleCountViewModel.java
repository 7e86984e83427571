/*
 * Base view model that holds a MovieRepository and formats integer title counts with a
 * NumberFormat created on first use and reused for the instance.
 */
package app.leaderboard;

import androidx.lifecycle.ViewModel;

import java.text.NumberFormat;

import app.data.MovieRepository;

public abstract class TitleCountViewModel extends ViewModel {
    public final MovieRepository movieRepository;
    public final kotlin.Lazy titleCountFormat$delegate;

    public TitleCountViewModel(MovieRepository movieRepository) {
        this.movieRepository = movieRepository;
        titleCountFormat$delegate = kotlin.LazyKt.lazy(TitleCountViewModel$titleCountFormat$2.INSTANCE);
    }

    /**
     * For example, 12000 formats as 12,000 in a US English locale.
     */
    public final String formatTitleCount(int titleCount) {
        NumberFormat numberFormat = (NumberFormat) this.titleCountFormat$delegate.getValue();
        return numberFormat.format(titleCount);
    }
}
