package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;

import analytics.AnalyticsLogger;
import logging.Logger2;

/**
 * Dialog-capable base of the app's fragments: a logger, the screen's analytics logger (set in
 * onAttach), an optional dismiss listener and, when eventBusEnabled is set, EventBus registration
 * between onViewCreated and onDestroyView.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /** Told when the dialog (or the work it stands for) is finished. */
    public interface DismissListener {
        void onDismiss();
    }

    public Logger2 logger = new Logger2(getClass());
    public boolean eventBusEnabled = false;
    public AnalyticsLogger analytics;
    /** The same logger as analytics, under the name some callers read. */
    public AnalyticsLogger analyticsLogger;
    public DismissListener dismissListener;
    /** Set by subclasses once their view has been created. */
    public boolean viewCreated;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        analytics = new AnalyticsLogger(context, getScreenName());
        analyticsLogger = analytics;
    }

    /** Subclasses override this to name their screen; the default passes null to AnalyticsLogger. */
    public String getScreenName() {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (eventBusEnabled && !EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (eventBusEnabled && EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
