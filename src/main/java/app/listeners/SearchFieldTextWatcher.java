package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.appbar.MaterialToolbar;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.StatusSelectActivity;

import app.layoutbinding.ProgressBinding;

/**
 * The done item is shown only while the entered status differs from originalStatus.
 */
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
        // Null text is compared as an empty string.
        if (text == null) {
            text = "";
        }
        CharSequence j0 = sf.l_2.j0(text);
        ProgressBinding progressBinding = activity.binding;
        // Needs binding to be set, otherwise the call ends in an exception.
        if (progressBinding != null) {
            ((MaterialToolbar) progressBinding.toolbar).getMenu().findItem(R.id.menu_item_done).setVisible(!yb.b_2.c(activity.originalStatus, j0));
        } else {
            yb.b_2.v("binding");
            throw null;
        }
    }
}
