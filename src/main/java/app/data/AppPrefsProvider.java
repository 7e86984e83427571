/*
 * Supplies a new AppPrefs on every get(); Holder keeps one shared provider.
 */
package app.data;

public final class AppPrefsProvider implements inject.Provider2 {

  public static final class Holder {

    public static final AppPrefsProvider INSTANCE = new AppPrefsProvider();
  }

  @Override
  public Object get() {
    return new AppPrefs();
  }
}
