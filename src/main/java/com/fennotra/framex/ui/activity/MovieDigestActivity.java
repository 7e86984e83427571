package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import com.fennotra.framex.R;

/**
 * Digest of one quiz title ("mid").
 */
public final class MovieDigestActivity extends FragmentActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
    }
}
