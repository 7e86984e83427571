/*
 * Five-slot reaction picker, with a container, an icon and a label for each Reaction from HATED to
 * LOVED. A reaction maps to an index from 0 to 4. applyRating gives every slot up to that index
 * the reaction's icon, highlights the label of that slot and shows the reaction's message.
 * selectRating works as a toggle: picking the current reaction clears the bar, and picking another
 * applies it. Both report to RatingSelectListener with movieId, which must be set before then.
 * setInitialRating draws a state without notifying anyone. For a MovieRatingBar instance, labels
 * and slots past the chosen one are hidden and no click listeners are attached.
 */
package com.fennotra.framex.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.layoutbinding.RateMovieBarBinding;
import app.listeners.ActionClickDispatcher;
import app.listeners.ClickHandler;
import app.listeners.ClickHandler2;
import app.listeners.NavigationClickListener;
import app.listeners.ViewClickDispatcher;
import app.recommendation.Reaction;

import kotlin.Pair;

import com.fennotra.framex.R;

import androidx.core.content.ContextCompat;

import java.util.List;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

public class RateMovieBar extends FrameLayout {

	public static final int defaultRating = 0;

	/**
	 * Color for the label of the chosen slot; the inactive color is used for every label after a
	 * clear.
	 */
	public final int activeTextColor;
	public final int inactiveTextColor;

	/**
	 * Both lists hold slots in HATED to LOVED order, so position i in one belongs with position i
	 * in the other; applyRating relies on this.
	 */
	public final List<ViewGroup> starContainers;
	public final List<Pair<ImageView, TextView>> ratingItems;

	public String movieId;

	public RateMovieBarBinding binding;

	/**
	 * Null means nothing is selected; only selectRating and setInitialRating change it.
	 */
	public Reaction selectedRating;
	public RatingSelectListener ratingSelectListener;

	private final RateMovieBarBinding getBinding() {
		RateMovieBarBinding current = binding;
		Intrinsics.checkNotNull(current);
		return current;
	}

	/**
	 * Redraws the bar with nothing chosen: all slots visible, unselected icons, dimmed labels and
	 * an empty message; selectedRating is left for the caller to reset.
	 */
	public final void clearSelection() {
		resetIcons();
		for (ViewGroup slot : starContainers) {
			slot.setVisibility(View.VISIBLE);
		}
		for (Pair<ImageView, TextView> item : ratingItems) {
			final TextView label = item.getSecond();
			label.setTextColor(inactiveTextColor);
			// Labels take no space in the read-only subclass and stay visible in the interactive
			// bar.
			label.setVisibility((this instanceof MovieRatingBar) ? View.GONE : View.VISIBLE);
		}
		getBinding().messageText.setText("");
	}

	public final void hideMessage() {
		getBinding().messageText.setVisibility(View.GONE);
	}

	public final void showMessage() {
		getBinding().messageText.setVisibility(View.VISIBLE);
	}

	public final void selectRating(Reaction reaction) {

		// Picking the reaction that is already selected, including null when nothing is selected,
		// clears the bar and fires onRatingCleared instead of a selection.
		if (reaction == selectedRating) {
			clearSelection();
			selectedRating = null;
			if (ratingSelectListener != null) {
				ratingSelectListener.onRatingCleared(getMovieId());
			}
		} else if (reaction != selectedRating){

			// Example: with LIKED selected, selectRating(MEH) calls applyRating(2, MEH), which
			// fills slots 0 to 2.
			switch (reaction) {
				case HATED:
					applyRating(0, Reaction.HATED);
					break;
				case DISLIKED:
					applyRating(1, Reaction.DISLIKED);
					break;
				case MEH:
					applyRating(2, Reaction.MEH);
					break;
				case LIKED:
					applyRating(3, Reaction.LIKED);
					break;
				case LOVED:
					applyRating(4, Reaction.LOVED);
					break;
			}

			// Stored before the listener runs, so getSelectedRating already returns the new
			// reaction inside the callback.
			selectedRating = reaction;

			if (ratingSelectListener != null)
				ratingSelectListener.onRatingSelected(getMovieId(), reaction);
		}
	}

	/**
	 * Example for index 2 with MEH: slots 0, 1 and 2 get MEH's icon, slot 2's label turns white
	 * and becomes visible, and slots 3 and 4 keep their unselected icons; in MovieRatingBar, slots
	 * 3 and 4 are also gone.
	 */
	public final void applyRating(int index, Reaction reaction) {
		resetIcons();

		// Every label is hidden first so only the chosen slot's label shows afterwards; INVISIBLE
		// keeps each label's space in the interactive layout.
		for (Pair<ImageView, TextView> item : ratingItems) {
			final TextView label = item.getSecond();
			label.setVisibility((this instanceof MovieRatingBar) ? View.GONE : View.INVISIBLE);
		}

		int i = 0;

		for (Pair<ImageView, TextView> item : ratingItems) {
			final int position = i++;
			// index overflow guard
			if (position < 0) {
				// The position can only be negative after the int counter wraps, which five items
				// never cause.
				kotlin.collections.CollectionsKt.throwIndexOverflow();
				throw null;
			}

			if (position <= index) {
				final ImageView icon = item.getFirst();
				icon.setImageResource(reaction.getIconRes());

				// Only the interactive bar highlights a label; the read-only bar keeps all labels
				// gone.
				if (position == index && !(this instanceof MovieRatingBar)) {
					item.getSecond().setTextColor(activeTextColor);
					item.getSecond().setVisibility(View.VISIBLE);
				}

				starContainers.get(position).setVisibility(View.VISIBLE);
			} else {
				// Slots past the chosen index disappear in the read-only bar so it shows only the
				// filled icons.
				starContainers.get(position).setVisibility((this instanceof MovieRatingBar) ? View.GONE : View.VISIBLE);
			}
		}
		// The message text changes even when the message view is hidden, as it is in
		// MovieRatingBar.
		getBinding().messageText.setText(reaction.getMessageRes());
	}

	/**
	 * Each slot has its own unselected drawable, so resetting restores five different icons
	 * instead of one shared blank.
	 */
	public final void resetIcons() {
		getBinding().starImage1.setImageResource(R.drawable.ic_reaction_hated_unselected);
		getBinding().starImage2.setImageResource(R.drawable.ic_reaction_disliked_unselected);
		getBinding().starImage3.setImageResource(R.drawable.ic_reaction_meh_unselected);
		getBinding().starImage4.setImageResource(R.drawable.ic_reaction_liked_unselected);
		getBinding().starImage5.setImageResource(R.drawable.ic_reaction_loved_unselected);
	}

	/**
	 * Throws if setMovieId was never called; selectRating calls this only when a listener is set.
	 */
	public final String getMovieId() {
		String id = movieId;
		if (id == null) {
			Intrinsics.throwUninitializedPropertyAccessException("movieId");
			throw null;
		}
		return id;
	}

	public final void setMovieId(String movieId) {
		this.movieId = movieId;
	}

	public final RatingSelectListener getRatingSelectListener() {
		return ratingSelectListener;
	}

	public final void setRatingSelectListener(RatingSelectListener listener) {
		ratingSelectListener = listener;
	}

	public final Reaction getSelectedRating() {
		return selectedRating;
	}

	/**
	 * Draws the given state without calling the listener, for showing a rating loaded from
	 * elsewhere; null clears the bar.
	 */
	public final void setInitialRating(Reaction reaction) {
		selectedRating = reaction;

		if (reaction == null) {
			clearSelection();
		} else {
			switch (reaction) {
				case HATED:
					applyRating(0, Reaction.HATED);
					break;
				case DISLIKED:
					applyRating(1, Reaction.DISLIKED);
					break;
				case MEH:
					applyRating(2, Reaction.MEH);
					break;
				case LIKED:
					applyRating(3, Reaction.LIKED);
					break;
				case LOVED:
					applyRating(4, Reaction.LOVED);
					break;
			}
		}
	}

	public RateMovieBar(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	/**
	 * Colors are resolved first, then the layout is inflated and its eighteen children are found;
	 * if one is missing, the constructor throws before the lists are built.
	 */
	public RateMovieBar(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);

		activeTextColor = ContextCompat.getColor(context, R.color.white);
		inactiveTextColor = ContextCompat.getColor(context, R.color.white_alpha_50);

		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without attaching and then added, so the inflated root is the single child and
		// becomes the binding's root.
		View container = inflater.inflate(R.layout.cv_rate_movie, this, false);

		addView(container);

		// Look up every required child; the id of the first missing one ends up in the exception
		int missingId = R.id.container_rating_stars;
		ConstraintLayout containerRatingStars = (ConstraintLayout) ViewBindings.findChildViewById(container, R.id.container_rating_stars);
		if (containerRatingStars != null) {
			missingId = R.id.container_star_1;
			ConstraintLayout starContainer1 = (ConstraintLayout) ViewBindings.findChildViewById(container, R.id.container_star_1);
			if (starContainer1 != null) {
				missingId = R.id.container_star_2;
				ConstraintLayout starContainer2 = (ConstraintLayout) ViewBindings.findChildViewById(container, R.id.container_star_2);
				if (starContainer2 != null) {
					missingId = R.id.container_star_3;
					ConstraintLayout starContainer3 = (ConstraintLayout) ViewBindings.findChildViewById(container, R.id.container_star_3);
					if (starContainer3 != null) {
						missingId = R.id.container_star_4;
						ConstraintLayout starContainer4 = (ConstraintLayout) ViewBindings.findChildViewById(container, R.id.container_star_4);
						if (starContainer4 != null) {
							missingId = R.id.container_star_5;
							ConstraintLayout starContainer5 = (ConstraintLayout) ViewBindings.findChildViewById(container, R.id.container_star_5);
							if (starContainer5 != null) {
								missingId = R.id.img_rate_1;
								ImageView starImage1 = (ImageView) ViewBindings.findChildViewById(container, R.id.img_rate_1);
								if (starImage1 != null) {
									missingId = R.id.img_rate_2;
									ImageView starImage2 = (ImageView) ViewBindings.findChildViewById(container, R.id.img_rate_2);
									if (starImage2 != null) {
										missingId = R.id.img_rate_3;
										ImageView starImage3 = (ImageView) ViewBindings.findChildViewById(container, R.id.img_rate_3);
										if (starImage3 != null) {
											missingId = R.id.img_rate_4;
											ImageView starImage4 = (ImageView) ViewBindings.findChildViewById(container, R.id.img_rate_4);
											if (starImage4 != null) {
												missingId = R.id.img_rate_5;
												ImageView starImage5 = (ImageView) ViewBindings.findChildViewById(container, R.id.img_rate_5);
												if (starImage5 != null) {
													missingId = R.id.txt_rate_1;
													TextView starLabel1 = (TextView) ViewBindings.findChildViewById(container, R.id.txt_rate_1);
													if (starLabel1 != null) {
														missingId = R.id.txt_rate_2;
														TextView starLabel2 = (TextView) ViewBindings.findChildViewById(container, R.id.txt_rate_2);
														if (starLabel2 != null) {
															missingId = R.id.txt_rate_3;
															TextView starLabel3 = (TextView) ViewBindings.findChildViewById(container, R.id.txt_rate_3);
															if (starLabel3 != null) {
																missingId = R.id.txt_rate_4;
																TextView starLabel4 = (TextView) ViewBindings.findChildViewById(container, R.id.txt_rate_4);
																if (starLabel4 != null) {
																	missingId = R.id.txt_rate_5;
																	TextView starLabel5 = (TextView) ViewBindings.findChildViewById(container, R.id.txt_rate_5);
																	if (starLabel5 != null) {
																		missingId = R.id.txt_rating_msg;
																		TextView messageText = (TextView) ViewBindings.findChildViewById(container, R.id.txt_rating_msg);
																		if (messageText != null) {
																			// Built only once every lookup above has succeeded,
																			// so getBinding is safe for the rest of the
																			// constructor.
																			binding = new RateMovieBarBinding((ConstraintLayout) container, containerRatingStars,
																					starContainer1, starContainer2, starContainer3, starContainer4,
																					starContainer5, starImage1, starImage2, starImage3, starImage4,
																					starImage5, starLabel1, starLabel2, starLabel3, starLabel4,
																					starLabel5, messageText);
																			// Checks the runtime type, so a MovieRatingBar being
																			// built through this constructor never gets tap
																			// listeners on its slots.
																			if (!(this instanceof MovieRatingBar)) {
																				getBinding().starContainer1.setOnClickListener(new ClickHandler(this, 12));
																				getBinding().starContainer2.setOnClickListener(new ActionClickDispatcher(this, 8));
																				getBinding().starContainer3.setOnClickListener(new ViewClickDispatcher(this, 7));
																				getBinding().starContainer4.setOnClickListener(new NavigationClickListener(this, 9));
																				getBinding().starContainer5.setOnClickListener(new ClickHandler2(this, 11));
																			}

																			// Container order here sets the index each reaction
																			// maps to in applyRating.
																			this.starContainers = kotlin.collections.CollectionsKt.listOf(new ConstraintLayout[]{getBinding().starContainer1, getBinding().starContainer2, getBinding().starContainer3, getBinding().starContainer4, getBinding().starContainer5});

																			// Icons and labels are paired by slot so applyRating
																			// can walk icons and labels together.
																			Pair[] pairArray = new Pair[5];

																			Pair pair1 = new Pair(getBinding().starImage1, getBinding().starLabel1);
																			pairArray[0] = pair1;

																			Pair pair2 = new Pair(getBinding().starImage2, getBinding().starLabel2);
																			pairArray[1] = pair2;

																			Pair pair3 = new Pair(getBinding().starImage3, getBinding().starLabel3);
																			pairArray[2] = pair3;

																			Pair pair4 = new Pair(getBinding().starImage4, getBinding().starLabel4);
																			pairArray[3] = pair4;

																			Pair pair5 = new Pair(getBinding().starImage5, getBinding().starLabel5);
																			pairArray[4] = pair5;

																			this.ratingItems = kotlin.collections.CollectionsKt.listOf(pairArray);
																			return;
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// missingId holds the id of the last lookup attempted, which is the one that returned
		// null.
		String resourceName = container.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}


	/**
	 * Callers get the bar's movieId with each change, so one listener can serve bars for several
	 * movies.
	 */
	public interface RatingSelectListener {

		void onRatingSelected(String movieId, Reaction reaction);

		void onRatingCleared(String movieId);
	}
}
