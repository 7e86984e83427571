package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import com.fennotra.framex.R;

/**
 * Profile navigation graph: profile, ratings, watchlist, settings.
 */
public final class MyProfileActivity extends FragmentActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
    }
}
