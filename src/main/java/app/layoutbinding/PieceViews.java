/*
 * Groups the views of one piece, with the container held under two Object-typed fields and the two
 * text views kept as title and subtitle.
 */
package app.layoutbinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class PieceViews {

    /**
     * The container fills both rootGroup and rootView, and fields typed Object need a cast back to
     * a view type before use.
     */
    public PieceViews(ViewGroup container, View firstView, View secondView, TextView firstTextView, TextView secondTextView, View thirdView) {

        this.rootGroup = container;
        this.rootView = container;

        this.viewOne = firstView;

        this.viewTwo = secondView;

        this.titleView = firstTextView;

        this.subtitleView = secondTextView;

    }

    public final Object rootGroup;
    public final Object rootView;

    public final Object viewOne;

    public final Object viewTwo;

    public final TextView titleView;

    public final TextView subtitleView;
}
