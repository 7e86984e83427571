package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import com.fennotra.framex.R;
import analytics.AnalyticsLogger;
import app.layoutbinding.ActionRowBinding;

/**
 * Rate watched titles ("source").
 */
public final class RateTitlesActivity extends FragmentActivity {
    public static final Companion companion = new Companion();
    public static final Companion COMPANION = companion;
    public ActionRowBinding binding;
    public AnalyticsLogger analyticsLoggerNew;
    public String source = "";
    public int promptCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_titles);
    }

    public static final class Companion {
    }
}
