/*
 * Creates a MoviePosterAdapter from the context alone, passing null as the parent's second
 * argument.
 */
package app.home;

import android.content.Context;

import java.util.List;

public final class PlaceholderMovieAdapter extends MoviePosterAdapter {
    public PlaceholderMovieAdapter(Context context, List movieThumbnails, int extraData) {
        super(context, null);
    }
}
