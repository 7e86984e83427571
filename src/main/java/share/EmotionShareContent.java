/*
 * Movie share variant that only changes the image file name and the analytics campaign; title,
 * message, bitmap and link come from the movie form of VideoShareContent.
 */
package share;

import android.content.Context;
import android.graphics.Bitmap;

import app.dto.MovieInfoSmallDto;

public final class EmotionShareContent extends VideoShareContent {

    public EmotionShareContent(final Context mContext,
                               final MovieInfoSmallDto movieInfoSmallDto,
                               final Bitmap bitmap) {
        super(mContext, movieInfoSmallDto, bitmap);
    }

    @Override
    public String getImageFileName() {
        // The cast holds because the only constructor uses the parent's movie constructor, which
        // stores a MovieInfoSmallDto as subject.
        return "Reelnote Emotions - " + ((MovieInfoSmallDto) subject).getTitle() + ".jpg";
    }

    @Override
    public String getCampaign() {
        return "movie_emotion_chart";
    }
}
