package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import analytics.AnalyticsLogger;
import logging.Logger2;

/**
 * Tracks the resumed state. When eventBusEnabled is set, this class registers with ug.b_2 in U and
 * unregisters in K.
 */
public abstract class BaseDialogFragment2 extends Fragment {

    public Logger2 logger = new Logger2(getClass());
    public boolean eventBusEnabled = false;
    public boolean resumed;
    public AnalyticsLogger analytics;

    public void E(Context context) {
        super.E(context);
        // analytics stays null until E runs, so callers must check it, as logSharingEvent does.
        analytics = new AnalyticsLogger(context, getScreenName());
    }

    /**
     * Subclasses override this to name their screen; the default passes null to AnalyticsLogger.
     */
    public String getScreenName() {
        return null;
    }

    public View I(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.I(inflater, container, savedInstanceState);
    }
    public void K() {
        super.K();
        if(eventBusEnabled && ug.b_2.b().f(this))
            ug.b_2.b().m(this);
    }

    public void O() {
        super.O();
        resumed = false;
    }
    public void Q() {
        super.Q();
        resumed = true;
    }
    public void U(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if(eventBusEnabled && !ug.b_2.b().f(this))
            ug.b_2.b().k(this);
    }

    // Whether the fragment is attached, not being removed and has a view
    public boolean isActive() {
        return (J == null || !J.P())
                && !C
                && j() != null
                && !R
                && z()
                && Y != null;
    }
}
