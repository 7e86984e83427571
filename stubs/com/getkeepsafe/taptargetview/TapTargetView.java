// Stand-in for the TapTargetView library (com.getkeepsafe.taptargetview), which is not served:
// a plain overlay over the activity's content showing the target's title and description. A tap
// inside the target view's bounds reports onTargetClick, any other tap onOuterCircleClick (which
// dismisses a cancelable target).
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TapTargetView extends FrameLayout {
    public final TapTarget target;
    public final Listener listener;
    public boolean isVisible;

    public TapTargetView(Activity activity, TapTarget target, Listener listener) {
        super(activity);
        this.target = target;
        this.listener = listener != null ? listener : new Listener();
        setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        setClickable(true);
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setText(target.description == null ? target.title : target.title + "\n" + target.description);
        addView(text, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static TapTargetView showFor(Activity activity, TapTarget target, Listener listener) {
        TapTargetView view = new TapTargetView(activity, target, listener);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.isVisible = true;
        return view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        if (target instanceof ViewTapTarget && hits(((ViewTapTarget) target).view, event)) {
            listener.onTargetClick(this);
        } else {
            listener.onOuterCircleClick(this);
        }
        return true;
    }

    private static boolean hits(View view, MotionEvent event) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        Rect bounds = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        return bounds.contains((int) event.getRawX(), (int) event.getRawY());
    }

    public void dismiss(boolean tappedTarget) {
        isVisible = false;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        listener.onTargetDismissed(this, tappedTarget);
    }

    public static class Listener {
        public void onTargetClick(TapTargetView view) {
            view.dismiss(true);
        }

        public void onOuterCircleClick(TapTargetView view) {
            if (view.target.cancelable) {
                view.dismiss(false);
            }
        }

        public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
        }
    }
}
