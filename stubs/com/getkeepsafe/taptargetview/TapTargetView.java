// Stands in for TapTargetView (com.getkeepsafe.taptargetview:taptargetview), which the registry does not serve.
// Shown plainly: a dimmed overlay over the activity with a circle of the outer colour around the target view
// and the title and description; a tap inside the circle is a target click, a tap elsewhere cancels when cancelable.
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;

public class TapTargetView extends View {
    final TapTarget target;
    final Listener listener;
    final ViewManager parent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] targetLocation = new int[2];
    private final int[] ownLocation = new int[2];
    private boolean isDismissed;

    public static class Listener {
        public void onTargetClick(TapTargetView view) {
            view.dismiss(true);
        }

        public void onTargetCancel(TapTargetView view) {
            view.dismiss(false);
        }

        public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
        }
    }

    public static TapTargetView showFor(Activity activity, TapTarget target, Listener listener) {
        if (activity == null) throw new IllegalArgumentException("Activity is null");
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TapTargetView view = new TapTargetView(activity, decor, target, listener);
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public TapTargetView(Context context, ViewManager parent, TapTarget target, Listener listener) {
        super(context);
        if (target == null) throw new IllegalArgumentException("Target cannot be null");
        this.target = target;
        this.parent = parent;
        this.listener = listener != null ? listener : new Listener();
        setClickable(true);
    }

    private float targetRadiusPx() {
        return target.targetRadius * getResources().getDisplayMetrics().density;
    }

    private float[] targetCenter() {
        target.view.getLocationOnScreen(targetLocation);
        getLocationOnScreen(ownLocation);
        return new float[] {
                targetLocation[0] - ownLocation[0] + target.view.getWidth() / 2f,
                targetLocation[1] - ownLocation[1] + target.view.getHeight() / 2f};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.argb(0x99, 0, 0, 0));
        float[] center = targetCenter();
        float density = getResources().getDisplayMetrics().density;
        int outer = target.outerCircleColorRes != -1 ? getContext().getColor(target.outerCircleColorRes) : Color.BLACK;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(outer);
        paint.setAlpha(0xF5);
        canvas.drawCircle(center[0], center[1], targetRadiusPx() * 3, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(center[0], center[1], targetRadiusPx(), paint);
        paint.setTextSize(20 * density);
        float textY = center[1] + targetRadiusPx() * 1.5f;
        canvas.drawText(target.title.toString(), 16 * density, textY, paint);
        if (target.description != null) {
            paint.setTextSize(16 * density);
            canvas.drawText(target.description.toString(), 16 * density, textY + 24 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || isDismissed) {
            return true;
        }
        float[] center = targetCenter();
        float dx = event.getX() - center[0];
        float dy = event.getY() - center[1];
        if (dx * dx + dy * dy <= targetRadiusPx() * targetRadiusPx()) {
            listener.onTargetClick(this);
        } else if (target.cancelable) {
            listener.onTargetCancel(this);
        }
        return true;
    }

    public boolean isVisible() {
        return !isDismissed && getParent() != null;
    }

    public void dismiss(boolean tappedTarget) {
        if (isDismissed) return;
        isDismissed = true;
        if (getParent() != null) {
            parent.removeView(this);
        }
        listener.onTargetDismissed(this, tappedTarget);
    }
}
