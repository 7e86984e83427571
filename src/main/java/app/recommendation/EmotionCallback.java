/*
 * Lets a host allow or veto selecting or deselecting an emotion at a position.
 */
package app.recommendation;

public interface EmotionCallback {

    boolean canDeselect(Emotion emotion, int position);

    boolean canSelect(Emotion emotion, int position);

}
