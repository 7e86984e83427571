/*
 * Keeps the views of one award list row as the caller passes them: an outer root and an inner
 * container, both LinearLayout, plus an image and two labels. getRoot returns root.
 */
package bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of item_award: an award header row or a nominee row (photo and name). */
public final class FragmentMessageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView header;
    @NonNull
    public final TextView name;
    public final int kind;

    /**
     * root and container share LinearLayout, and header and name share TextView. Swapping either
     * pair compiles but binds the wrong view.
     */
    public FragmentMessageBinding(@NonNull LinearLayout root, @NonNull LinearLayout container,
            @NonNull ImageView image, @NonNull TextView header, @NonNull TextView name, int kind) {
        this.root = root;
        this.container = container;
        this.image = image;
        this.header = header;
        this.name = name;
        this.kind = kind;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
