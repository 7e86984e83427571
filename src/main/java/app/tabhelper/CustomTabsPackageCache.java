package app.tabhelper;

/**
 * The browser package that serves custom tabs, as last looked up; null until one is found.
 */
public final class CustomTabsPackageCache {
    public static String packageNameToUse;

    private CustomTabsPackageCache() {
    }
}
