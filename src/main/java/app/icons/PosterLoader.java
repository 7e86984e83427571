package app.icons;

import android.content.Context;

import androidx.annotation.DrawableRes;

import com.fennotra.framex.R;

import java.util.Random;

import app.recommendation.Avatar;

/**
 * Picks avatar icons and colours. A name or phrase always gets the same icon and colour (chosen by
 * its hash); no name gets a random one. The two flags ask for the first or the second of the
 * paired avatars, as used for the two people of a movie night.
 */
public final class PosterLoader {
    private static final int[] ICONS = {
            R.drawable.ic_avatar_1, R.drawable.ic_avatar_2, R.drawable.ic_avatar_3,
            R.drawable.ic_avatar_4, R.drawable.ic_avatar_5, R.drawable.ic_avatar_6,
    };
    private static final int[] COLORS = {
            0xFF7E57C2, 0xFF26A69A, 0xFFEF5350, 0xFFFFA726, 0xFF42A5F5, 0xFF8D6E63, 0xFF66BB6A,
            0xFFEC407A,
    };

    public final Context context;
    private final Random random = new Random();

    public PosterLoader(Context context) {
        this.context = context;
    }

    private int indexFor(String name, boolean first, boolean second, int size) {
        if (first) {
            return 0;
        }
        if (second) {
            return 1;
        }
        if (name == null) {
            return random.nextInt(size);
        }
        return Math.floorMod(name.hashCode(), size);
    }

    /** A colour for the name, the same each time. */
    public int avatarColor(String name) {
        return COLORS[indexFor(name, false, false, COLORS.length)];
    }

    /** An avatar icon for the phrase (or name). */
    @DrawableRes
    public int getIconResource(String phrase, boolean first, boolean second) {
        return ICONS[indexFor(phrase, first, second, ICONS.length)];
    }

    @DrawableRes
    public int getReactionIcon(String phrase, boolean first, boolean second) {
        return getIconResource(phrase, first, second);
    }

    public Avatar createAvatar(String name, boolean first, boolean second) {
        return new Avatar(getIconResource(name, first, second),
                COLORS[indexFor(name, first, second, COLORS.length)]);
    }
}
