package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import com.fennotra.framex.R;
import analytics.AnalyticsLogger;

/**
 * A peer's friend lists ("peer_info", "peer_list_preselect").
 */
public final class FlikmateListActivity extends FragmentActivity {
    public final int addedTabIndex = 0;
    public final int addedByTabIndex = 1;
    public AnalyticsLogger analyticsLoggerNew;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flikmate_list);
    }
}
