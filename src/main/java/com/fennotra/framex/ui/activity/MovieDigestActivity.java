package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import app.listeners.BaseActivity;
import com.fennotra.framex.R;

/**
 * Digest of one quiz title ("mid").
 */
public final class MovieDigestActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
    }
}
