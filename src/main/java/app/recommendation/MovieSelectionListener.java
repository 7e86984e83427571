/*
 * Host checks for a movie list: whether a position is seen, and whether a movie may be added or
 * removed there.
 */
package app.recommendation;

import app.dto.MovieInfoSmallDto;

public interface MovieSelectionListener {

    boolean isSeenAt(int position);

    boolean canAddMovie(MovieInfoSmallDto movie, int position);

    boolean canRemoveMovie(MovieInfoSmallDto movie, int position);

}
