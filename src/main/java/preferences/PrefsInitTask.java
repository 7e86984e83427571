package preferences;

import android.content.Context;

import app.di.AppComponent;
import app.init.Initializer;

import events.AnalyticsEventBuilder;

import registry.ComponentRegistry;

/**
 * The app's preference files, opened together: general app settings, app data (cached JSON
 * lists, counters), account settings (token, country) and quiz data. Ready as soon as it exists.
 */
public class PrefsInitTask extends Initializer {
    public final EditingPreferences appPreferences;
    public final EditingPreferences dataPreferences;
    public final EditingPreferences accountPreferences;
    public final EditingPreferences quizPreferences;
    public final DbPrefInitTask dbInit;

    public PrefsInitTask(Context context, DbPrefInitTask dbInit) {
        this.appPreferences = new EditingPreferences(context, "app_settings");
        this.dataPreferences = new EditingPreferences(context, "app_data");
        this.accountPreferences = new EditingPreferences(context, "account_settings");
        this.quizPreferences = new EditingPreferences(context, "quiz_data");
        this.dbInit = dbInit;
    }

    /**
     * The instance held by the application's component.
     */
    public static PrefsInitTask getInstance() {
        return ((AppComponent) ComponentRegistry.Holder.INSTANCE.component).networkMonitor.get();
    }

    @Override
    public AnalyticsEventBuilder getInitEvent() {
        return new AnalyticsEventBuilder("prefs_init");
    }

    @Override
    public boolean doInit() {
        return true;
    }
}
