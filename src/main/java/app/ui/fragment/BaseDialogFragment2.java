package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import analytics.AnalyticsLogger;
import logging.Logger2;

/**
 * Tracks the resumed state. When eventBusEnabled is set, this class registers with EventBus in
 * onViewCreated and unregisters in onDestroyView.
 */
public abstract class BaseDialogFragment2 extends Fragment {

    public Logger2 logger = new Logger2(getClass());
    public boolean eventBusEnabled = false;
    public boolean resumed;
    public AnalyticsLogger analytics;
    /** The same logger as analytics, under the name some callers read. */
    public AnalyticsLogger analyticsLogger;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // analytics stays null until onAttach runs, so callers must check it, as logSharingEvent does.
        analytics = new AnalyticsLogger(context, getScreenName());
        analyticsLogger = analytics;
    }

    /**
     * Subclasses override this to name their screen; the default passes null to AnalyticsLogger.
     */
    public String getScreenName() {
        return null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(eventBusEnabled && EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if(eventBusEnabled && !EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    // Whether the fragment is attached, not being removed and has a view
    public boolean isActive() {
        return (getParentFragment() == null || !getParentFragment().isRemoving())
                && !isRemoving()
                && getActivity() != null
                && !isDetached()
                && isAdded()
                && getView() != null;
    }
}
