/*
 * On each text change in StatusSelectActivity, shows the toolbar's done menu item only when the
 * trimmed text differs from originalStatus, so the done action stays hidden while the status
 * matches the original.
 */
package app.listeners;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.appbar.MaterialToolbar;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.StatusSelectActivity;

import app.layoutbinding.ProgressBinding;

public final class SearchFieldTextWatcher implements TextWatcher {
    public final StatusSelectActivity activity;

    public SearchFieldTextWatcher(StatusSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence text, int i, int i2, int i3) {
        // Null text counts as empty, so with an originalStatus of "" the done item stays hidden.
        if (text == null) {
            text = "";
        }
        // Because the text is trimmed, adding only leading or trailing spaces, as in " hi "
        // against "hi", keeps the done item hidden.
        String j0 = StringsKt.trim(text).toString();
        ProgressBinding progressBinding = activity.binding;
        if (progressBinding != null) {
            ((MaterialToolbar) progressBinding.toolbar).getMenu().findItem(R.id.menu_item_done).setVisible(!Intrinsics.areEqual(activity.originalStatus, j0));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
