/*
 * Holds the greeting layout's root, its loading spinner and its two text views, all passed in
 * ready; getRoot returns the root.
 */
package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;

/** View binding of fragment_greeting. */
public final class GreetingBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final SpinKitView loaderInit;
    public final TextView txtGreeting;
    public final TextView txtInit;

    public GreetingBinding(ConstraintLayout root, SpinKitView loaderInit, TextView txtGreeting, TextView txtInit) {
        this.root = root;
        this.loaderInit = loaderInit;
        this.txtGreeting = txtGreeting;
        this.txtInit = txtInit;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
