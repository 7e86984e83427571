/*
 * Copies a share's text to the system clipboard and confirms it with a flash message in the
 * success color. It keeps the application context rather than the one passed in, so holding this
 * helper does not hold on to a shorter-lived context. The text comes from
 * ShareContent.getShareText, so a link must already be set on the content to appear in place of
 * the default link.
 */
package share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.fennotra.framex.R;
import flash.FlashMessage;

public class ClipboardShareHelper {

    public final ShareContent content;
    public final Context context;

    public ClipboardShareHelper(final Context context, final ShareContent content) {
        this.context = context.getApplicationContext();
        this.content = content;
    }

    public void copyToClipboard() {

        final String text = content.getShareText();

        ClipboardManager clipboard = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label text is only the clip's description; what gets pasted is the share text.
        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);

        final String message = this.context.getString(R.string.caption_copied_to_clipboard);
        final FlashMessage.FlashMessageBuilder builder = new FlashMessage.FlashMessageBuilder(this.context);
        builder.message = message;
        builder.textColor = androidx.core.content.ContextCompat.getColor(this.context, R.color.white);
        builder.backgroundColor = androidx.core.content.ContextCompat.getColor(this.context, R.color.success);
        builder.show();
    }
}
