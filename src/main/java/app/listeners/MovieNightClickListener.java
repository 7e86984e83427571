/*
 * Handles clicks on two MovieNightActivity controls, with action choosing which one. Action 0
 * passes a back press to the activity's dispatcher. Any other value simulates a tap on the item
 * box of the first selected-movie view holder. That branch throws an uninitialized-property
 * exception while selectedMoviesAdapter is still null.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.fennotra.framex.ui.activity.MovieNightActivity;

public final class MovieNightClickListener implements View.OnClickListener {

    public MovieNightClickListener(MovieNightActivity activity, int action){
        this.action = action;
        this.activity = activity;
    }

    public final int action;
    public final MovieNightActivity activity;

    @Override
    public final void onClick(View view) {
        switch (action){
            case 0:
                ComponentActivity viewComponentActivity = activity;
                // The field is declared as MovieNightActivity, so this cast cannot fail.
                MovieNightActivity movieNight = (MovieNightActivity) viewComponentActivity;
                MovieNightActivity.Companion companion = MovieNightActivity.Companion;
                Intrinsics.checkNotNullParameter(movieNight, "this$0");

                movieNight.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                ComponentActivity viewComponentActivity2 = activity;
                MovieNightActivity movieNight2 = (MovieNightActivity) viewComponentActivity2;
                MovieNightActivity.Companion companion2 = MovieNightActivity.Companion;
                Intrinsics.checkNotNullParameter(movieNight2, "this$0");
                if (movieNight2.selectedMoviesAdapter != null) {
                    // performClick runs the box's own click listener, so this button behaves
                    // exactly like tapping the selected movie at position 0.
                    movieNight2.getSelectedMovieViewHolder(0).binding.containerItemBox.performClick();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedMoviesAdapter");
                    throw null;
                }
                break;
        }
    }
}
