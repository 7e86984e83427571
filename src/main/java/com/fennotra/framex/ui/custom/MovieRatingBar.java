/*
 * Read-only version of the rating bar, with no tap listeners and no message; setReaction only
 * shows a given reaction.
 */
package com.fennotra.framex.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import app.recommendation.Reaction;

public final class MovieRatingBar extends RateMovieBar {

	public MovieRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs, 0);

		hideMessage();
	}


	public final void setReaction(Reaction reaction) {
		setInitialRating(reaction);
	}
}
