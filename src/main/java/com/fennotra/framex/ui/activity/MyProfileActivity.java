package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import app.listeners.BaseActivity;
import com.fennotra.framex.R;

import app.di.AppComponent;
import registry.ComponentRegistry;

/**
 * Profile navigation graph: profile, ratings, watchlist, settings.
 */
public final class MyProfileActivity extends BaseActivity {
    public final AppComponent.HomeSubcomponent component;
    /** The same subcomponent as component, under the name the profile fragment reads. */
    public final AppComponent.HomeSubcomponent activityComponent;

    public MyProfileActivity() {
        AppComponent appComponent = ((AppComponent) ComponentRegistry.Holder.INSTANCE.component).self;
        this.component = new AppComponent.HomeSubcomponent(appComponent, null);
        this.activityComponent = this.component;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
    }
}
