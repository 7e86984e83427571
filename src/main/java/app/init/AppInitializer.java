/*
 * Sets up the signed-in user's crash-report, session-recording and analytics data once the five
 * Initializer fields named in addDependencies report ready. Its collaborators come either from the
 * constructor, which reads them from the registry's AppComponent, or from field assignment in
 * AppInitializerFactory. When the base class runs doInit, the quiz controller is started hard or
 * soft depending on the pending request, and doInit reports success at once. onInitialised then
 * pushes the user's identity to Crashlytics and UXCam. initAnalytics writes account preferences, a
 * presence timestamp in the realtime database and Firebase Analytics user properties.
 */
package app.init;

import android.content.Context;

import account.UserAccountManager;
import account.UserDisplay;
import account.UserMovieManager;

import app.di.AppComponent;
import app.dto.UserDetailDto;
import app.quiz.controller.QuizController;
import app.streaming.ProviderViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.uxcam.UXCam;

import database.AppDatabase;

import events.AnalyticsEventBuilder;

import java.util.HashSet;
import java.util.List;

import logging.Logger2;

import preferences.DbPrefInitTask;
import preferences.PrefsInitTask;

import registry.ComponentRegistry;

/**
 * This class handles all operations that needs to be done when the Application class is loading
 */
public class AppInitializer extends Initializer {

    public AppDatabase sessionManager;
    public QuizController userRepository;
    public UserAccountManager userStore;
    public UserMovieManager dataStore;
    public PrefsInitTask analyticsTracker;
    public ProviderViewModel preferences;
    public Context context;

    public static AppInitializer getInstance() {
        // The registry's component must be an AppComponent, or this cast throws.
        AppComponent appComponent = (AppComponent) ComponentRegistry.Holder.INSTANCE.component;
        return appComponent.analytics.get();
    }

    public AppInitializer() {
        // Values not assigned to a field are fetched and dropped, but each get() still runs its
        // provider.
        AppComponent appComponent = (AppComponent) ComponentRegistry.Holder.INSTANCE.component;
        this.sessionManager = appComponent.repository.get();
        appComponent.eventBus.get();
        appComponent.databaseHelper.get();
        appComponent.preferenceStore.get();
        appComponent.moviesProvider.get();
        appComponent.fileCache.get();
        appComponent.imageLoader.get();
        appComponent.movieDataSource.get();
        this.userRepository = appComponent.movieRepository.get();
        this.userStore = appComponent.detailRepository.get();
        this.dataStore = appComponent.detailViewModelFactory.get();
        this.analyticsTracker = appComponent.networkMonitor.get();
        this.preferences = appComponent.requestHelper.get();
        appComponent.requestHelper.get();
        appComponent.workerHandler.get();
        this.context = appComponent.appContext.get();
    }

    @Override
    public AnalyticsEventBuilder getInitEvent() {
        return new AnalyticsEventBuilder("application_init");
    }

    @Override
    public boolean doInit() {
        // hardInitRequested is set by the base hardInit and cleared only when setInitialised(true)
        // runs, so it still reflects the request here.
        if (hardInitRequested) {
            this.userRepository.hardInit();
        } else {
            this.userRepository.softInit();
        }
        // Always true, so initialiseIfReady marks this initializer done and fires onInitialised
        // right after the controller call returns, whatever state the controller is in.
        return true;
    }


    @Override
    public void onStop() {
        // Reached from the base stop() after the dependencies are stopped and this initializer is
        // marked uninitialised.
        this.userRepository.stop();
    }

    @Override
    public void onInitialised() {

        // Runs inside setInitialised(true) while this initializer's lock is held.
        UserDisplay userDisplay = this.userStore.buildUserSnapshot();

        // The crash-report user id is the signed-in user's id.
        if (userDisplay.cachedUser != null) {
            FirebaseCrashlytics.getInstance().setUserId(userDisplay.cachedUser.getUid());
        }
	
        // user_name and user_email are set even when their values are null, but user_country is
        // set only when non-null.
        FirebaseCrashlytics.getInstance().setCustomKey("user_name", userDisplay.getDisplayName());
        FirebaseCrashlytics.getInstance().setCustomKey("user_email", userDisplay.getEmail());
		
        if(userDisplay.country != null){
	        FirebaseCrashlytics.getInstance().setCustomKey("user_country", userDisplay.country);			
		}

        // LiveData returns null until a value has been set, and then both UXCam calls below are
        // skipped.
        UserDetailDto userInfo = this.userStore.userDetailLiveData.getValue();
        if (userInfo != null && userInfo.getPuid() != null) {
            UXCam.setUserIdentity(userInfo.getPuid());
        }

        if (userInfo != null && userInfo.getName() != null) {
            UXCam.setUserProperty("name", userInfo.getName());
        }
        String country = userStore.buildUserSnapshot().country;
        if (country != null) {
            UXCam.setUserProperty("country", country);
        }
        // Analytics setup runs last, after the crash and session identities are in place.
        initAnalytics();

    }

    private void initAnalytics() {
        // Builds its own snapshot, independent of the one taken in onInitialised.
        UserDisplay userDisplay = this.userStore.buildUserSnapshot();
        this.analyticsTracker.accountPreferences.putString("email", userDisplay.getEmail());

        // provider of the first linked sign-in, else the user's own provider
        FirebaseUser authUser = userDisplay.cachedUser;
        String authProvider = null;
        // Example: with provider entries A then B, A's id is stored. With an empty list, the
        // user's own provider id is used. With no signed-in user, authProvider stays null and null
        // is stored.
        if (authUser != null) {
            List providers = authUser.getProviderData();
            if (providers != null && !providers.isEmpty()) {
                UserInfo firstProvider = (UserInfo) providers.get(0);
                if (firstProvider != null) {
                    authProvider = firstProvider.getProviderId();
                }
            }
        }
        if (authProvider == null) {
            FirebaseUser fallbackUser = userDisplay.cachedUser;
            if (fallbackUser != null) {
                authProvider = fallbackUser.getProviderId();
            }
        }
        this.analyticsTracker.accountPreferences.putString("authprovider", authProvider);
        // A fixed integer that is stored on every run.
        this.analyticsTracker.accountPreferences.putInt("appversion", 127);
        // Country and region here come from the account manager's own fields, not from the
        // snapshot.
        this.analyticsTracker.accountPreferences.putString("country", this.userStore.country);
        this.analyticsTracker.accountPreferences.putString("region", this.userStore.region);

        DbPrefInitTask dbInit = this.analyticsTracker.dbInit;
        DatabaseReference userRef = dbInit.getUserRef();
        // When there is no user reference, no presence value is written.
        if (userRef != null) {
            Long now = System.currentTimeMillis();
            // The client clock writes lastonline now, and the server timestamp below replaces it
            // only once the connection drops.
            userRef.child("lastonline").setValue(now);
            // on disconnect, the server writes its own timestamp to lastonline
            DatabaseReference lastOnlineRef = userRef.child("lastonline");
            // The server applies this write when it loses the client's connection, even if the app
            // is no longer running.
            lastOnlineRef.onDisconnect().setValue(ServerValue.TIMESTAMP);
        }

        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this.context.getApplicationContext());
        ////////////////
        // Set country
        ///////////////
        String country = this.userStore.country;
        Logger2.log("Setting UserProperty: country -> " + country);
        instance.setUserProperty("country", country);

        ///////////////
        // Set region
        ///////////////
        String countryRegion = this.userStore.country + "-" + this.userStore.region;
        Logger2.log("Setting UserProperty: region -> " + countryRegion);
        instance.setUserProperty("region", countryRegion);
    }


    @Override
    public void addDependencies(HashSet<Initializer> dependencies) {
        // Each of these must report initialised before doInit can run, and the quiz controller and
        // context are not waited on.
        dependencies.add(this.sessionManager);
        dependencies.add(this.userStore);
        dependencies.add(this.analyticsTracker);
        dependencies.add(this.preferences);
        dependencies.add(this.dataStore);
    }
}
