/*
 * Frame that takes every touch event from its children once a click listener is attached, so the
 * whole area acts as one click target; each event's action is logged.
 */
package com.fennotra.framex.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import logging.Logger2;

public final class FrameLayoutClickable extends FrameLayout {

	public final Logger2 logger = new Logger2("FrameLayoutClickable");

	public FrameLayoutClickable(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		logger.log("event received = " + (ev == null ? null : ev.getAction()));

		// Returning true sends the gesture to this frame's own touch handling; with no listener,
		// children get events as usual.
		if(ev != null && hasOnClickListeners()) {
			return true;
		}

		return super.onInterceptTouchEvent(ev);
	}
}
