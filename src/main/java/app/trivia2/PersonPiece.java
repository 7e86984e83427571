/*
 * Piece that keeps a context, a container, an analytics logger made from that context, a title and
 * a fragment that release clears.
 */
package app.trivia2;

import android.content.Context;
import android.view.ViewGroup;

import analytics.AnalyticsLogger;
import androidx.fragment.app.Fragment;
import app.views.FollowUsBinding;

public class PersonPiece extends BasePiece {

    /**
     * Starts empty, not null.
     */
    public String title = "";

    public final Context context;
    public final ViewGroup container;
    public final AnalyticsLogger registry;
    public Fragment fragment;
    /** The follow-us box's views, while the box is shown. */
    public FollowUsBinding binding;

    public PersonPiece(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        // One logger per piece, made from the context given here.
        this.registry = new AnalyticsLogger(context);
    }

    @Override
    public void release() {
        // Drops only the fragment; the binding, context and logger stay.
        this.fragment = null;
    }

}
