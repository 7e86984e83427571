package profile;

import android.content.Context;

/**
 * Gives every name its own stable colour (chips, profile banners): the same text always maps to
 * the same colour of a fixed palette.
 */
public final class PosterLoader {
    private static final int[] PALETTE = {
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6,
            0xFF4FC3F7, 0xFF4DD0E1, 0xFF4DB6AC, 0xFF81C784, 0xFFAED581, 0xFFFF8A65,
            0xFFD4E157, 0xFFFFD54F, 0xFFFFB74D, 0xFFA1887F, 0xFF90A4AE
    };

    public final Context context;

    public PosterLoader(Context context) {
        this.context = context;
    }

    public int colorFor(String name) {
        if (name == null) {
            return PALETTE[0];
        }
        return PALETTE[Math.floorMod(name.hashCode(), PALETTE.length)];
    }
}
