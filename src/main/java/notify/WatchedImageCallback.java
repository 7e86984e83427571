package notify;

import android.graphics.Bitmap;

import app.dto.MovieInfoSmallDto;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Shows the watched-title reminder again, now with its loaded picture. */
public final class WatchedImageCallback implements Function1<Bitmap, Unit> {

    public final NotificationHelper helper;
    public final MovieInfoSmallDto movie;

    public WatchedImageCallback(NotificationHelper helper, MovieInfoSmallDto movie) {
        this.helper = helper;
        this.movie = movie;
    }

    @Override
    public Unit invoke(Bitmap bitmap) {
        // manualInit false: the picture is already here, so no second load is started.
        helper.showWatchedNotification(movie, bitmap, false);
        return Unit.INSTANCE;
    }
}
