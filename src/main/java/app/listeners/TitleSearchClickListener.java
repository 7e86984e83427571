/*
 * Handles clicks on two TitleSearchSelectActivity controls, with action choosing which one: 0
 * closes the screen with finishAfterTransition, and any other value empties the search field,
 * which throws while binding is still null.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.view.View;

import com.fennotra.framex.ui.activity.TitleSearchSelectActivity;

import app.layoutbinding.SearchBinding;

public final class TitleSearchClickListener implements View.OnClickListener {
    public final int action;
    public final TitleSearchSelectActivity activity;

    public TitleSearchClickListener(TitleSearchSelectActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Activity activity2 = activity;
                int i = TitleSearchSelectActivity.ZERO;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                // finishAfterTransition plays the reverse shared-element transition when there is
                // one and otherwise finishes the activity normally.
                activity2.finishAfterTransition();
                return;
            default:
                TitleSearchSelectActivity activity3 = activity;
                int i2 = TitleSearchSelectActivity.ZERO;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                SearchBinding binding = activity3.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Clearing the Editable in place notifies any TextWatchers on the field, just as
                // typing would.
                binding.searchInput.getText().clear();
                return;
        }
    }
}
