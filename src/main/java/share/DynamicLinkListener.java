package share;

/**
 * Completion callback for the short-link request. It updates content.link, then reports the
 * outcome and elapsed time.
 */
public final class DynamicLinkListener implements p7.c_2 {

    public DynamicLinkListener(ShareContent content,
                               db.a_2 shortLink,
                               ShareContent.ShareListener callback,
                               long startTime) {
        this.content = content;
        this.shortLink = shortLink;
        this.callback = callback;
        this.startTime = startTime;
    }

    public final ShareContent content;
    public final db.a_2 shortLink;
    public final ShareContent.ShareListener callback;

    public final long startTime;

    @Override
    public final void e(final p7.g_2 result) {
        if (result.p()) {
            // Only a non-null result replaces the link. Otherwise the link set in createLink
            // stays.
            if (result.l() != null && ((db.d_2) result.l()).m() != null) {
                this.content.link = ((db.d_2) result.l()).m();
            }
        } else if (this.content.link == null) {
            // Fall back to the long link when shortening failed
            this.content.link = shortLink.a();
        }
        if (callback != null) {
            // The flag that picked the branch above is passed as success, along with milliseconds
            // since createLink began. A null callback skips reporting.
            callback.onShared(result.p(), System.currentTimeMillis() - startTime);
        }
    }
}
