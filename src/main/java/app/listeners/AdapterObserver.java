package app.listeners;

import androidx.lifecycle.Observer;

import com.fennotra.framex.R;
import com.fennotra.framex.ui.fragment.MyProfileFragment;

import java.util.List;

import app.home.MovieIdAdapter;
import app.layoutbinding.MyProfileBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Feeds an id list into an adapter of a screen. Kind 2 is the rated row of the profile screen
 * (MyProfileFragment, poster adapter): it sets the ids and the count text.
 */
public final class AdapterObserver implements Observer {
    public final int kind;
    public final Object target;
    public final Object extra;

    public AdapterObserver(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onChanged(Object it) {
        switch (this.kind) {
            case 2: {
                MyProfileFragment myProfileFragment = (MyProfileFragment) this.target;
                MovieIdAdapter ratingListAdapter = (MovieIdAdapter) this.extra;
                List list = (List) it;
                Intrinsics.checkNotNullParameter(myProfileFragment, "this$0");
                Intrinsics.checkNotNullParameter(ratingListAdapter, "$ratingListAdapter");
                MyProfileBinding myProfileBinding = myProfileFragment.binding;
                Intrinsics.checkNotNull(myProfileBinding);
                // The count text and the adapter take the same delivered list, so they stay in step.
                myProfileBinding.txtCountTitleRating.setText(myProfileFragment.getString(R.string.number_of_titles, myProfileFragment.getMyProfileVM().formatCount(list.size())));
                ratingListAdapter.movieIds = list;
                ratingListAdapter.notifyDataSetChanged();
                return;
            }
            default:
                return;
        }
    }
}
