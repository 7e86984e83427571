/*
 * Serves two kinds of share, chosen by kind at construction: the user's own profile (kind 0) and a
 * trivia item (kind 1). Every getter switches on kind and casts the untyped source, subject and
 * media fields to what the matching constructor stored, so those fields must keep the types paired
 * with kind. Profile shares carry a bitmap and a dynamic link. Trivia shares carry a file, a title
 * built from the quiz name and a message built from the trivia spannables, and they build no link,
 * so createLink returns false for them.
 */
package share;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;

import app.trivia.TriviaItem;
import com.fennotra.framex.R;
import quiz.QuizTitle;
import com.google.firebase.dynamiclinks.DynamicLink;
import util.ShareUtils;

import java.io.File;

public class ProfileShareContent extends ShareContent {

    // 0: own profile share, 1: trivia share
    public final int kind;
    // Context for a profile, QuizTitle for trivia
    public Object source;
    // puid for a profile, TriviaItem for trivia
    public Object subject;
    // Bitmap for a profile, File for trivia
    public Object media;
    public ShareUtils shareUtils;

    public ProfileShareContent(final Context mContext, final String puid, final Bitmap bitmap) {
        this.kind = 0;
        this.source = mContext;
        this.subject = puid;
        this.media = bitmap;
        this.shareUtils = new ShareUtils();
    }

    @Override
    public String getShareTitle() {
        switch (kind) {
            case 0:
                return ((Context) this.source).getString(R.string.profile_share_msg);
            default: {
                final QuizTitle quizTitle = (QuizTitle) this.source;
                // The trivia title is a fixed phrase in upper case, followed by a dash and the
                // quiz name when a quiz was given; a null quizTitle yields the phrase alone.
                final String title = "You Dont Say".toUpperCase();
                return quizTitle != null ? title + " - " + quizTitle.getName() : title;
            }
        }
    }

    @Override
    public String getImageFileName() {
        switch (kind) {
            case 0:
                // For example, puid abc gives profile_abc_.jpg.
                return "profile_" + (String) this.subject + "_" + ".jpg";
            default:
                // Trivia shares use the timestamped default name from ShareContent.
                return this.fileName;
        }
    }

    @Override
    public String getShareMessage() {
        switch (kind) {
            case 0:
                return ((Context) this.source).getString(R.string.profile_share_msg_desc);
            default: {
                final TriviaItem triviaItem = (TriviaItem) this.subject;
                // Joins the text of every spannable with the platform line separator; the first
                // element is read without a check, so the list must hold at least one item.
                String message = ((Spannable) triviaItem.getSpannables().get(0)).toString();
                for (int i = 1; i < triviaItem.getSpannables().size(); i++) {
                    message = message + System.lineSeparator() + ((Spannable) triviaItem.getSpannables().get(i)).toString();
                }
                return message;
            }
        }
    }

    @Override
    public Bitmap getBitmap() {
        switch (kind) {
            case 0:
                return (Bitmap) this.media;
            default:
                return null;
        }
    }

    @Override
    public String getCampaign() {
        switch (kind) {
            case 0:
                return "myprofile";
            default:
                return "trivia";
        }
    }

    public ProfileShareContent(final QuizTitle quizTitle,
                               final TriviaItem triviaItem,
                               final File file) {
        this.kind = 1;
        this.source = quizTitle;
        this.subject = triviaItem;
        this.media = file;
        this.shareUtils = new ShareUtils();
    }

    @Override
    public String getFileName() {
        switch (kind) {
            case 1: {
                final TriviaItem triviaItem = (TriviaItem) this.subject;
                // A trivia item with no file name makes this return null rather than a prefixed
                // name.
                if (TextUtils.isEmpty(triviaItem.getFileName())) {
                    return null;
                }
                String name = triviaItem.getFileName();
                final int lastIndexOf = name.lastIndexOf(".");
                if (lastIndexOf >= 0) {
                    // Keep the part before the first comma, show underscores as spaces, keep the extension
                    final String baseName = name.substring(0, lastIndexOf).split(",")[0];
                    final String extension = name.substring(lastIndexOf);
                    name = baseName.replace("_", " ") + extension;
                }
                return new StringBuilder()
                        .append("Reelnote")
                        .append(" - ")
                        .append(name)
                        .toString();
            }
            default:
                // Profile shares use the base default name.
                return this.fileName;
        }
    }

    @Override
    public File getFile() {
        switch (kind) {
            case 1:
                // Only trivia shares expose a file; profile shares rely on getBitmap to make
                // hasContent true.
                return (File) this.media;
            default:
                return null;
        }
    }

    @Override
    public DynamicLink buildLinkBuilder() {
        switch (kind) {
            case 0: {
                final DynamicLink.Builder builder = createLinkBuilder();
                // Replaces the base link from createLinkBuilder with the profile path for this
                // puid.
                builder.setLink(Uri.parse("https://reelnote.example/profile/" + (String) this.subject));
                return builder.buildDynamicLink();
            }
            default:
                return null;
        }
    }
}
