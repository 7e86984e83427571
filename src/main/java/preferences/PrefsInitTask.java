package preferences;

import android.content.Context;

import app.init.Initializer;

import events.AnalyticsEventBuilder;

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
    /** The application context the preference files were opened with (also reads settings such as server_base_url). */
    public final Context context;

    private static volatile PrefsInitTask instance;

    public PrefsInitTask(Context context, DbPrefInitTask dbInit) {
        this.appPreferences = new EditingPreferences(context, "app_settings");
        this.dataPreferences = new EditingPreferences(context, "app_data");
        this.accountPreferences = new EditingPreferences(context, "account_settings");
        this.quizPreferences = new EditingPreferences(context, "quiz_data");
        this.dbInit = dbInit;
        this.context = context;
        instance = this;
    }

    /**
     * The instance held by the application's component (created when the component is built).
     */
    public static PrefsInitTask getInstance() {
        return instance;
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
