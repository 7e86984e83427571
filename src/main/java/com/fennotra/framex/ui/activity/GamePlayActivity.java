package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import com.fennotra.framex.R;

/**
 * Full-screen quiz round.
 */
public final class GamePlayActivity extends FragmentActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
    }
}
