/*
 * Click handler for the profile screen whose type picks the action. Type 0 navigates to the
 * watchlist through the fragment's navigation controller, and any other type delivers a back press
 * to the hosting activity.
 */
package app.ui.fragment;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import com.fennotra.framex.R;
import com.fennotra.framex.ui.fragment.MyProfileFragment;

public final class ProfileClickListener implements View.OnClickListener {
    public final int type;
    public final MyProfileFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                MyProfileFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // An empty Bundle is passed as arguments, and the navigation options and extras
                // are null.
                androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigate(R.id.my_profile_to_my_watchlist, new Bundle(), null, null);
                return;
            }
            default: {
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ComponentActivity activity = fragment.getActivity();
                // When the fragment is detached getActivity returns null and the click does
                // nothing.
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            }
        }
    }

    public ProfileClickListener(MyProfileFragment myProfileFragment, int type) {
        this.type = type;
        this.fragment = myProfileFragment;
    }
}
