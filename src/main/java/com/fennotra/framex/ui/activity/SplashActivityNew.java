package com.fennotra.framex.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.di.AppComponent;
import app.dto.ConfigResponse;
import app.init.AppInitializer;
import app.listeners.SplashConfigCallback;
import app.listeners.SplashPlayStoreDialogListener;

import com.fennotra.framex.R;
import com.google.firebase.auth.FirebaseAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.AnalyticsEventBuilder;
import registry.ComponentRegistry;

/**
 * The launcher. Fetches the server config (SplashConfigCallback posts it back to the handler),
 * offers the store when a newer version is out, then routes: no signed-in user -> onboarding,
 * signed in -> home once the app is initialised (BaseActivity sends screens back here otherwise).
 */
public class SplashActivityNew extends AppCompatActivity {
    public static int companion;
    static final String HOME_ACTIVITY = "com.fennotra.framex.ui.activity.HomeActivityNew";

    public final Handler handler = new Handler(Looper.getMainLooper());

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

    /** The config from the server, or null when it could not be fetched. */
    public void onConfig(ConfigResponse config) {
        if (isFinishing()) {
            return;
        }
        int version = versionCode();
        if (config != null && config.getLatestVersionCode() > version) {
            boolean supported = version >= config.getMinVersionCode();
            AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setTitle(supported ? R.string.splash_update_available_title : R.string.splash_update_title)
                .setMessage(supported ? R.string.splash_update_available_msg : R.string.splash_update_msg)
                .setPositiveButton(R.string.splash_update_action, new SplashPlayStoreDialogListener(this))
                .setCancelable(false);
            if (supported) {
                dialog.setNegativeButton(R.string.splash_update_later, (d, which) -> route());
            }
            dialog.show();
            return;
        }
        route();
    }

    private void route() {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            Intent intent = new Intent(this, OnboardingActivityNew.class);
            intent.setData(getIntent().getData());
            startActivity(intent);
            finish();
        } else if (AppInitializer.getInstance().isInitialised()) {
            openHome();
        } else {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            AppInitializer.getInstance().softInit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitEvent(AnalyticsEventBuilder event) {
        if ("application_init".equals(event.name) && AppInitializer.getInstance().isInitialised()) {
            EventBus.getDefault().unregister(this);
            openHome();
        }
    }

    private void openHome() {
        // by name: HomeActivityNew is not in the build yet (README)
        Intent intent = new Intent().setClassName(this, HOME_ACTIVITY);
        intent.setData(getIntent().getData());
        if (getIntent().hasExtra("notif_bundle_key")) {
            intent.putExtra("notif_bundle_key", getIntent().getBundleExtra("notif_bundle_key"));
        }
        startActivity(intent);
        finish();
    }

    private int versionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
