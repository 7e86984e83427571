/*
 * Wraps a link payload. While the payload's timestamp is still 0, it first stamps it with the
 * current time in milliseconds, then builds LinkExtras from it.
 */
package app.dynamiclinks;

import dynamiclinksinternal.DynamicLinkPayload;
import linkextras.LinkExtras;

public class PendingDynamicLinkData {
    public final DynamicLinkPayload data;

    public PendingDynamicLinkData(DynamicLinkPayload data) {
        if (data.timestamp == 0L) {
            data.timestamp =
                    System.currentTimeMillis();
        }
        this.data = data;
        new LinkExtras(data);
    }
}
