package app.scheduling;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.fennotra.framex.R;
import com.fennotra.framex.ui.fragment.MyProfileFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Toolbar menu clicks of the profile screen. Kind 6 opens the settings from the settings item.
 */
public final class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final int kind;
    public final MyProfileFragment fragment;

    public MenuItemClickListener(MyProfileFragment myProfileFragment, int kind) {
        this.kind = kind;
        this.fragment = myProfileFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.kind) {
            case 6: {
                MyProfileFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Only the settings item is handled; other items are left to other handlers.
                if (menuItem.getItemId() != R.id.menu_item_settings) {
                    return false;
                }
                androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigate(R.id.my_profile_to_app_setting, new Bundle(), null, null);
                return true;
            }
            default:
                return false;
        }
    }
}
