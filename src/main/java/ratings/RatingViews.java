package ratings;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import app.recommendation.Reaction;

/**
 * Shows ratings on rating buttons. A rating (0 to 10) falls into one of the five reactions, two
 * points each: below 2 is HATED, 8 and up is LOVED. A button shows the reaction's icon and text,
 * and is hidden when there is none.
 */
public final class RatingViews {
    private RatingViews() {
    }

    /** The reaction for a rating from 0 to 10; null for a missing or out-of-range rating. */
    public static Reaction fromRating(Double rating) {
        int level = toRatingLevel(rating);
        return level < 0 ? null : Reaction.values()[level];
    }

    public static Reaction toReaction(Double rating) {
        return fromRating(rating);
    }

    public static Reaction reactionOf(Double rating) {
        return fromRating(rating);
    }

    /** The reaction's ordinal for a rating from 0 to 10, or -1 when there is none. */
    public static int toRatingLevel(Double rating) {
        if (rating == null || rating.isNaN() || rating < 0 || rating > 10) {
            return -1;
        }
        return Math.min(4, (int) (rating / 2));
    }

    /** Shows the reaction of the given ordinal, or hides the button for -1. */
    public static void applyRating(MaterialButton button, int level) {
        showReaction(button, level < 0 || level > 4 ? null : Reaction.values()[level]);
    }

    public static void showReaction(MaterialButton button, Reaction reaction) {
        if (reaction == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setIconResource(reaction.getIconRes());
        button.setText(reaction.getTextRes());
        button.setVisibility(View.VISIBLE);
    }

    public static void setReaction(MaterialButton button, Reaction reaction) {
        showReaction(button, reaction);
    }

    public static void showUserRating(MaterialButton button, Reaction reaction) {
        showReaction(button, reaction);
    }

    public static void showPeerReaction(MaterialButton button, Reaction reaction) {
        showReaction(button, reaction);
    }

    public static void setRating(MaterialButton button, Reaction reaction) {
        showReaction(button, reaction);
    }

    /** Shows a public rating from 0 to 10 as its reaction. */
    public static void setRating(MaterialButton button, Double rating) {
        showReaction(button, fromRating(rating));
    }

    /** Shows a public rating from 0 to 10 on a read-only rating bar; no reaction clears it. */
    public static void setRating(com.fennotra.framex.ui.custom.MovieRatingBar bar, Double rating) {
        bar.setReaction(fromRating(rating));
    }

    public static void showRating(MaterialButton button, double rating) {
        setRating(button, Double.valueOf(rating));
    }

    public static void setRatingLevel(MaterialButton button, double rating) {
        setRating(button, Double.valueOf(rating));
    }

    public static void bindRating(MaterialButton button, Double rating) {
        setRating(button, rating);
    }
}
