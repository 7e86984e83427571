package notify;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import video.YoutubeVideo;

/** Shows the new-trailer notification again, now with its loaded thumbnail. */
public final class TrailerImageCallback implements Function1<Bitmap, Unit> {

    public final NotificationHelper helper;
    public final YoutubeVideo trailer;

    public TrailerImageCallback(NotificationHelper helper, YoutubeVideo trailer) {
        this.helper = helper;
        this.trailer = trailer;
    }

    @Override
    public Unit invoke(Bitmap bitmap) {
        // manualInit false: the picture is already here, so no second load is started.
        helper.showTrailerNotification(trailer, bitmap, false);
        return Unit.INSTANCE;
    }
}
