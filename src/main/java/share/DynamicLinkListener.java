/*
 * Receives the result of a short dynamic link request, stores the resulting link on the
 * ShareContent and reports the outcome and elapsed time to an optional listener.
 * ShareContent.createLink creates and registers it, passing the long link and the time the request
 * began.
 */
package share;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

public final class DynamicLinkListener implements OnCompleteListener<ShortDynamicLink> {

    public DynamicLinkListener(ShareContent content,
                               DynamicLink shortLink,
                               ShareContent.ShareListener callback,
                               long startTime) {
        this.content = content;
        this.shortLink = shortLink;
        this.callback = callback;
        this.startTime = startTime;
    }

    public final ShareContent content;
    public final DynamicLink shortLink;
    public final ShareContent.ShareListener callback;

    public final long startTime;

    @Override
    public final void onComplete(final Task<ShortDynamicLink> result) {
        if (result.isSuccessful()) {
            if (result.getResult() != null && result.getResult().getShortLink() != null) {
                // On success the short link replaces any long link that createLink stored earlier;
                // a successful task without a short link leaves link as it was.
                this.content.link = result.getResult().getShortLink();
            }
        } else if (this.content.link == null) {
            // Fall back to the long link when shortening failed
            this.content.link = shortLink.getUri();
        }
        if (callback != null) {
            // Elapsed time counts from startTime: a request started at 1000 ms that completes at
            // 1450 ms reports 450.
            callback.onShared(result.isSuccessful(), System.currentTimeMillis() - startTime);
        }
    }
}
