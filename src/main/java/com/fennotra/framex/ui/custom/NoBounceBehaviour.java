package com.fennotra.framex.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Once a type-1 scroll has begun, a touch turns on a block that stops scrolls from reaching the
 * app bar until onStopNestedScroll clears both flags.
 */
public class NoBounceBehaviour extends AppBarLayout.Behavior {
	public boolean userScrolling;
	public boolean scrollBlocked;

	public NoBounceBehaviour() {}

	public NoBounceBehaviour(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onNestedPreScroll(final CoordinatorLayout coordinatorLayout, final AppBarLayout child, final View target, final int dxConsumed, final int dyConsumed, final int[] consumed, final int type) {
		// type 1 is a non-touch (fling) scroll
		if (type == 1)
			userScrolling = true;

		// While blocked, the call is dropped and super never sees it.
		if (!scrollBlocked)
			super.onNestedPreScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, consumed, type);
	}

	@Override
	public void onStopNestedScroll(final CoordinatorLayout coordinatorLayout, final AppBarLayout abl, final View target, final int type) {
		super.onStopNestedScroll(coordinatorLayout, abl, target, type);

		// Both flags are cleared only here, so a block lasts until this call.
		userScrolling = false;
		scrollBlocked = false;
	}

	@Override
	public boolean onInterceptTouchEvent(final CoordinatorLayout coordinatorLayout, final AppBarLayout child, final MotionEvent ev) {
		// A touch blocks scrolling only during a type-1 scroll; at other times the flags are left
		// unchanged.
		if (userScrolling)
			scrollBlocked = true;

		return super.onInterceptTouchEvent(coordinatorLayout, child, ev);
	}

	// Nested scroll results are deliberately ignored
	@Override
	public void onNestedScroll(final CoordinatorLayout coordinatorLayout, final AppBarLayout child, final View target, final int dxConsumed, final int dyConsumed, final int dxUnconsumed, final int dyUnconsumed, final int type, final int[] consumed) {
	}
}
