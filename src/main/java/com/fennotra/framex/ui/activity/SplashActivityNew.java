package com.fennotra.framex.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotra.framex.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.auth.FirebaseAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.di.AppComponent;
import app.dto.ConfigResponse;
import app.init.AppInitializer;
import app.listeners.SplashConfigCallback;
import app.listeners.SplashPlayStoreDialogListener;
import events.AnalyticsEventBuilder;
import registry.ComponentRegistry;

/**
 * Launcher screen. Fetches the server config, then routes: a version older than the server's
 * minimum gets the store dialog; no signed-in user goes to onboarding; a signed-in user goes home
 * once the app has been initialised. A failed fetch routes as if no update were known.
 */
public class SplashActivityNew extends AppCompatActivity {
    public static int companion;

    /** Config callbacks are posted here so that routing runs on the main thread. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public boolean updateAvailable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AppComponent component = (AppComponent) ComponentRegistry.Holder.INSTANCE.component;
        component.authProvider.get().api.getConfig().enqueue(new SplashConfigCallback(this));
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Called on the main thread with the fetched config, or null when the fetch failed. */
    public void onConfigLoaded(ConfigResponse config) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        int versionCode = getVersionCode();
        if (config != null && config.getMinVersionCode() > versionCode) {
            new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.splash_update_title)
                .setMessage(R.string.splash_update_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.splash_update_action, new SplashPlayStoreDialogListener(this))
                .show();
            return;
        }
        updateAvailable = config != null && config.getLatestVersionCode() > versionCode;
        route();
    }

    public void route() {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            Intent intent = new Intent(this, OnboardingActivityNew.class);
            forwardLink(intent);
            startActivity(intent);
            finish();
            return;
        }
        AppInitializer initializer = AppInitializer.getInstance();
        if (initializer.isInitialised()) {
            openHome();
        } else {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            initializer.softInit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitEvent(AnalyticsEventBuilder event) {
        if ("application_init".equals(event.name) && AppInitializer.getInstance().isInitialised()
            && !isFinishing()) {
            openHome();
        }
    }

    public void openHome() {
        Intent intent = new Intent(this, HomeActivityNew.class);
        intent.putExtra("update_available", updateAvailable);
        if (getIntent().hasExtra("notif_bundle_key")) {
            intent.putExtra("notif_bundle_key", getIntent().getBundleExtra("notif_bundle_key"));
        }
        forwardLink(intent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /** A view intent that opened the app passes its link on to the next screen. */
    public void forwardLink(Intent intent) {
        Intent launchIntent = getIntent();
        if (Intent.ACTION_VIEW.equals(launchIntent.getAction())) {
            intent.setAction(launchIntent.getAction());
            intent.setData(launchIntent.getData());
        }
    }
}
