/*
 * Inflates a layout whose four children must all be present, keeps them in a LoaderBinding, and
 * starts with the binding's loaderView invisible. show and hide switch that view's visibility.
 * animateRotation spins the binding's container from 0 to 60 degrees over 400 ms, slowing toward
 * the end, and snaps it back to 0 when the spin ends. The shared animating flag makes a call that
 * arrives during a spin return without doing anything.
 */
package com.fennotra.framex.ui.custom;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.layoutbinding.LoaderBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.fennotra.framex.R;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

public final class FlikReelButton extends FrameLayout {

	/**
	 * Set to true just before the animator starts and set back to false only in onAnimationEnd, so
	 * at most one spin runs at a time.
	 */
	public final AtomicBoolean animating = new AtomicBoolean(false);

	public LoaderBinding binding;

	public FlikReelButton(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated with attachToRoot false and then added by hand, so the inflated root is this
		// frame's only child and is the view passed to the binding.
		View container = inflater.inflate(R.layout.cv_flik_reel_button, this, false);

		addView(container);

		// Look up every required child; the id of the first missing one ends up in the exception
		int missingId = R.id.anchor;
		// Each lookup first records its id in missingId, so a failed lookup leaves that id for the
		// exception thrown at the end.
		View anchor = ViewBindings.findChildViewById(container, R.id.anchor);
		if (anchor != null) {
			missingId = R.id.container_reel;
			ConstraintLayout containerReel = (ConstraintLayout) ViewBindings.findChildViewById(container, R.id.container_reel);
			if (containerReel != null) {
				missingId = R.id.pulse;
				SpinKitView pulse = (SpinKitView) ViewBindings.findChildViewById(container, R.id.pulse);
				if (pulse != null) {
					missingId = R.id.txt_flik;
					TextView txtFlik = (TextView) ViewBindings.findChildViewById(container, R.id.txt_flik);
					if (txtFlik != null) {
						binding = new LoaderBinding((ConstraintLayout) container, anchor, containerReel, pulse, txtFlik);

						// The loader starts invisible, so callers must call show before anything
						// appears.
						hide();
						return;
					}
				}
			}
		}
		// Reached only when a lookup returns null; the message names the resource of the first
		// child that was not found.
		String resourceName = container.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}


	/**
	 * Static so the anonymous listener can put the container back at 0 degrees once a spin has
	 * ended.
	 */
	public static final void resetRotation(FlikReelButton button) {
		button.getBinding().container.setRotation(0);
	}



	private final LoaderBinding getBinding() {
		LoaderBinding current = binding;
		// binding is assigned only on the constructor's success path; if it is null, this check
		// throws.
		Intrinsics.checkNotNull(current);
		return current;
	}


	public final synchronized void hide() {
		getBinding().loaderView.setVisibility(View.INVISIBLE);
	}


	public final synchronized void show() {
		getBinding().loaderView.setVisibility(View.VISIBLE);
	}


	public final synchronized void animateRotation() {

		// A second call during a spin returns here, so taps never stack rotations.
		if(animating.get()) {
			return;
		}


		ObjectAnimator animator = ObjectAnimator.ofFloat(getBinding().container, View.ROTATION, 0f, 60f);
		animator.setDuration(400);
		animator.setInterpolator(new android.view.animation.DecelerateInterpolator());

		animating.set(true);
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// Rotation is reset before the flag is cleared, so the next spin always starts
				// from 0 degrees.
				resetRotation(FlikReelButton.this);
				animating.set(false);
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});

		animator.start();
	}

}
