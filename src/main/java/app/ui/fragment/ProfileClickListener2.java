/*
 * Handles two clicks on the profile screen, chosen by the action passed in. Action 0 navigates
 * through the fragment's navigation controller to the my-ratings destination with an empty
 * argument bundle. Any other value starts the provider selection activity from the fragment's
 * context.
 */
package app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.ProviderSelectionActivity;
import com.fennotra.framex.ui.fragment.MyProfileFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileClickListener2 implements View.OnClickListener {

    public final int action;
    public final MyProfileFragment fragment;

    /**
     * Only 0 has its own branch; every other action value leads to the provider selection screen.
     */
    public ProfileClickListener2(MyProfileFragment myProfileFragment, int i) {
        this.action = i;
        this.fragment = myProfileFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                MyProfileFragment myProfileFragment = fragment;
                Intrinsics.checkNotNullParameter(myProfileFragment, "this$0");
                androidx.navigation.fragment.NavHostFragment.findNavController(myProfileFragment).navigate(R.id.my_profile_to_my_ratings, new Bundle(), null, null);
                return;
            }
            default: {
                Fragment fragment2 = fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // requireContext throws if the fragment is no longer attached when the click
                // arrives.
                Context context = fragment2.requireContext();
                fragment2.startActivity(new Intent(context, ProviderSelectionActivity.class), null);
                return;
            }
        }
    }
}
