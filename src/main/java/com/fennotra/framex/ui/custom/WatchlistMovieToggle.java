/*
 * Button showing whether a movie is on the watchlist: a green background with a check icon, or a
 * faint white background with a plus icon. The constructor inflates a layout with three required
 * children, puts a click listener on the binding's frame and starts in the not-added state.
 * onToggleClick flips the state through setAddedToWatchlist. That method notifies
 * WatchListToggleListener only when the value really changes, and it always redraws.
 * setInitialToggle sets the state and redraws without notifying, so it suits states loaded from
 * elsewhere. A movieId must be set before a click reaches a listener, because getMovieId throws
 * while it is unset.
 */
package com.fennotra.framex.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.layoutbinding.BadgeBinding;
import app.listeners.NavigationClickListener;

import com.fennotra.framex.R;

import androidx.core.content.ContextCompat;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

public final class WatchlistMovieToggle extends ConstraintLayout {

	/**
	 * Needed only when a listener is notified; the toggle draws fine without it.
	 */
	public String movieId;

	/**
	 * Source of truth for the drawn state; updateVisuals is passed this value and never reads it.
	 */
	public boolean addedToWatchlist;

	public WatchListToggleListener watchListToggleListener;

	public BadgeBinding binding;

	private final BadgeBinding getBinding() {
		BadgeBinding current = binding;
		Intrinsics.checkNotNull(current);
		return current;
	}

	/**
	 * The clicked view is ignored; each call flips the stored state, so two calls in a row return
	 * to the start.
	 */
	public static void onToggleClick(WatchlistMovieToggle toggle, View view) {
		toggle.setAddedToWatchlist(!toggle.addedToWatchlist);
	}

	/**
	 * Example: going from false to true sends (movieId, true) to the listener and then draws the
	 * check icon; passing the current value notifies no one but still redraws.
	 */
	private final void setAddedToWatchlist(boolean added) {
		if (addedToWatchlist != added) {
			addedToWatchlist = added;
			if (watchListToggleListener != null) {
				watchListToggleListener.onWatchlistChanged(getMovieId(), addedToWatchlist);
			}
		}

		// Outside the change check, so the visuals are redrawn even when the state did not change.
		updateVisuals(addedToWatchlist);
	}

	public final String getMovieId() {
		String id = movieId;
		if (id == null) {
			Intrinsics.throwUninitializedPropertyAccessException("movieId");
			throw null;
		}
		return id;
	}

	public final WatchListToggleListener getWatchListToggleListener() {
		return watchListToggleListener;
	}

	/**
	 * Does not call the listener, so drawing a stored state never reports a change that did not
	 * happen.
	 */
	public final void setInitialToggle(boolean addedToWatchlist) {
		this.addedToWatchlist = addedToWatchlist;
		updateVisuals(addedToWatchlist);
	}

	public final void setMovieId(String movieId) {
		this.movieId = movieId;
	}

	public final void setWatchListToggleListener(WatchListToggleListener listener) {
		watchListToggleListener = listener;
	}

	/**
	 * Only the background color and the icon differ between the two states; both branches set the
	 * icon and label alpha to 1.
	 */
	public final void updateVisuals(boolean addedToWatchlist) {
		if (addedToWatchlist) {
			LinearLayout row = getBinding().row;
			Context context = getContext();
			row.setBackgroundColor(ContextCompat.getColor(context, R.color.success));
			getBinding().imageView.setImageResource(R.drawable.ic_mat_round_check_24);
			getBinding().imageView.setAlpha(1.0F);
			getBinding().label.setAlpha(1.0F);
		} else {
			LinearLayout row = getBinding().row;
			Context context = getContext();
			row.setBackgroundColor(ContextCompat.getColor(context, R.color.white_alpha_20));
			getBinding().imageView.setImageResource(R.drawable.ic_mat_round_add_24);
			getBinding().imageView.setAlpha(1.0F);
			getBinding().label.setAlpha(1.0F);
		}
	}

	public WatchlistMovieToggle(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated without attaching and then added, so the inflated root is this layout's single
		// child and the binding's root view.
		View container = inflater.inflate(R.layout.cv_toggle_watchlist_movie, this, false);

		addView(container);

		// Look up every required child; the id of the first missing one ends up in the exception
		int missingId = R.id.container_button;
		// Each lookup first records its id in missingId, so a failed lookup leaves that id for the
		// exception thrown below.
		LinearLayout containerButton = (LinearLayout) ViewBindings.findChildViewById(container, R.id.container_button);
		if (containerButton != null) {
			missingId = R.id.img_check;
			ImageView imgCheck = (ImageView) ViewBindings.findChildViewById(container, R.id.img_check);
			if (imgCheck != null) {
				missingId = R.id.txt_watchlist;
				TextView txtWatchlist = (TextView) ViewBindings.findChildViewById(container, R.id.txt_watchlist);
				if (txtWatchlist != null) {
					binding = new BadgeBinding((FrameLayout) container, containerButton, imgCheck, txtWatchlist);
					// The listener is placed on the binding's frame, so it is active for the whole
					// life of the view.
					getBinding().frame.setOnClickListener(new NavigationClickListener(this, 10));
					// Every toggle starts not added, with no listener call, until setInitialToggle
					// is called with the real state.
					setInitialToggle(false);
					return;
				}
			}
		}
		// Reached only when a lookup returns null; the message names the missing child's resource.
		String resourceName = container.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}


	/**
	 * Receives the movie id with the new state, so one listener can serve toggles for several
	 * movies.
	 */
	public interface WatchListToggleListener {

		void onWatchlistChanged(String movieId, boolean addedToWatchlist);
	}
}
