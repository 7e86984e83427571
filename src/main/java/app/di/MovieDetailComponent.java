package app.di;

import com.fennotra.framex.ui.activity.MovieDetailActivity;

/**
 * Injects a movie detail screen's presenter and movie manager.
 */
public interface MovieDetailComponent {
    void inject(MovieDetailActivity instance);
}
