package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import com.fennotra.framex.R;
import analytics.AnalyticsLogger;

/**
 * Edits the user's status line ("status").
 */
public final class StatusSelectActivity extends FragmentActivity {
    public static final int CODE = 301;
    public String originalStatus = "";
    public AnalyticsLogger analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_select);
    }
}
