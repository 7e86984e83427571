/*
 * Shares either a movie (kind 0), with a bitmap and a dynamic link to its movie page, or a trailer
 * (kind 1), with a video file and no link. Every getter switches on kind and casts subject and
 * media to the types the matching constructor stored. EmotionShareContent builds on the movie
 * form. For trailers buildLinkBuilder returns null, so ShareContent.createLink returns false and
 * getShareText falls back to the default link unless link was assigned directly.
 */
package share;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.dto.MovieInfoSmallDto;
import com.fennotra.framex.R;
import com.google.firebase.dynamiclinks.DynamicLink;
import util.ShareUtils;
import video.YoutubeVideo;

import java.io.File;

public class VideoShareContent extends ShareContent {

    // 0: movie share, 1: trailer share
    public final int kind;
    public final Context mContext;
    // MovieInfoSmallDto for a movie, YoutubeVideo for a trailer
    public final Object subject;
    // Bitmap for a movie, File for a trailer
    public final Object media;
    public final ShareUtils shareUtils;

    public VideoShareContent(final Context mContext,
                             final MovieInfoSmallDto movieInfoSmallDto,
                             final Bitmap bitmap) {
        this.kind = 0;
        this.mContext = mContext;
        this.subject = movieInfoSmallDto;
        this.media = bitmap;
        this.shareUtils = new ShareUtils();
    }

    public VideoShareContent(final Context mContext,
                             final YoutubeVideo youtubeVideoEntity,
                             final File videoFile) {
        this.kind = 1;
        this.mContext = mContext;
        this.subject = youtubeVideoEntity;
        this.media = videoFile;
        this.shareUtils = new ShareUtils();
    }

    @Override
    public String getShareTitle() {
        switch (kind) {
            case 0: {
                final MovieInfoSmallDto movieInfoSmallDto = (MovieInfoSmallDto) subject;
                // For example, title Heat and year 1995 put Heat (1995) into the middle of the
                // fixed sentence.
                return "Checkout " + movieInfoSmallDto.getTitle() + " (" + movieInfoSmallDto.getReleaseYear() + ") on Reelnote";
            }
            default: {
                final YoutubeVideo youtubeVideoEntity = (YoutubeVideo) subject;
                // The trailer title takes its own line, with the channel name in parentheses on
                // the next.
                return youtubeVideoEntity.getTitle() + System.lineSeparator() + "(" + youtubeVideoEntity.getChannelTitle() + ")";
            }
        }
    }

    @Override
    public String getImageFileName() {
        switch (kind) {
            case 0:
                // The title goes into the file name unchanged, including any characters it
                // contains.
                return ((MovieInfoSmallDto) subject).getTitle() + ".jpg";
            default:
                return ((YoutubeVideo) subject).getTitle() + ".jpg";
        }
    }

    @Override
    public String getShareMessage() {
        switch (kind) {
            case 0:
                return mContext.getResources().getString(R.string.title_share_msg);
            default:
                return mContext.getString(R.string.trailer_share_msg);
        }
    }

    @Override
    public Bitmap getBitmap() {
        switch (kind) {
            case 0:
                // Only movie shares carry a bitmap; trailers return null here and depend on
                // getFile for content.
                return (Bitmap) media;
            default:
                return null;
        }
    }

    @Override
    public String getCampaign() {
        switch (kind) {
            case 0:
                return "movie";
            default:
                return "trailer";
        }
    }

    @Override
    public DynamicLink buildLinkBuilder() {
        switch (kind) {
            case 0: {
                final DynamicLink.Builder builder = createLinkBuilder();
                // Replaces the base link from createLinkBuilder with the movie page path built
                // from the movie id.
                builder.setLink(Uri.parse("https://reelnote.example/movie/" + ((MovieInfoSmallDto) subject).getId()));
                return builder.buildDynamicLink();
            }
            default:
                return null;
        }
    }

    @Override
    public File getFile() {
        switch (kind) {
            case 1:
                // Only trailers expose a file, so hasContent is true for either kind whenever its
                // media is non-null.
                return (File) media;
            default:
                return null;
        }
    }

}
