/*
 * Supplies, through the shared INSTANCE, the initializer that TitleCountViewModel's lazy delegate
 * runs once per view model to create its formatter.
 */
package app.leaderboard;

import java.text.NumberFormat;

public final class TitleCountViewModel$titleCountFormat$2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final TitleCountViewModel$titleCountFormat$2 INSTANCE = new TitleCountViewModel$titleCountFormat$2();

    // Number format with grouping separators for title counts
    @Override
    public Object invoke() {
        // getInstance uses the default locale, so 1234567 reads 1,234,567 in US English.
        NumberFormat instance = NumberFormat.getInstance();
        instance.setGroupingUsed(true);
        return instance;
    }

    public TitleCountViewModel$titleCountFormat$2() {
        super(0);
    }
}
