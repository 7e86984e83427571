/*
 * Holds two fixed lists, built once in the static initializer, each pairing an Integer drawable
 * resource id with an Integer value; friendsPalettes has five entries and youMePalettes has six.
 * Both lists are static, so callers read them through the class, and INSTANCE is not needed to
 * reach them.
 */
package app.content;

import kotlin.Pair;

import com.fennotra.framex.R;

import java.util.List;

public final class ColorPalettes {
    public static final ColorPalettes INSTANCE = new ColorPalettes();

    /**
     * Five pairs, each with the drawable id first and its Integer value second; list position is
     * the only index into them.
     */
    public final static List<Pair<Integer, Integer>> friendsPalettes;
    public final static List<Pair<Integer, Integer>> youMePalettes;

    static {
        // Raw Pair entries are not type-checked. Both elements must stay Integer or reads fail at
        // runtime.
        friendsPalettes = kotlin.collections.CollectionsKt.listOf(new Pair[]{
                new Pair(Integer.valueOf(R.drawable.mn_friends_1), Integer.valueOf(-13158529)),
                new Pair(Integer.valueOf(R.drawable.mn_friends_2), Integer.valueOf(-12963021)),
                new Pair(Integer.valueOf(R.drawable.mn_friends_3), Integer.valueOf(-12293193)),
                new Pair(Integer.valueOf(R.drawable.mn_friends_4), Integer.valueOf(-6136710)),
                new Pair(Integer.valueOf(R.drawable.mn_friends_5), Integer.valueOf(-147138))
        });
        // Six pairs in the same drawable-first, value-second layout as friendsPalettes.
        youMePalettes = kotlin.collections.CollectionsKt.listOf(new Pair[]{
                new Pair(Integer.valueOf(R.drawable.mn_you_me_1), Integer.valueOf(-12897685)),
                new Pair(Integer.valueOf(R.drawable.mn_you_me_2), Integer.valueOf(-6776331)),
                new Pair(Integer.valueOf(R.drawable.mn_you_me_3), Integer.valueOf(-210942)),
                new Pair(Integer.valueOf(R.drawable.mn_you_me_4), Integer.valueOf(-9997146)),
                new Pair(Integer.valueOf(R.drawable.mn_you_me_5), Integer.valueOf(-9756480)),
                new Pair(Integer.valueOf(R.drawable.mn_you_me_6), Integer.valueOf(-12637617))
        });
    }
}
