/*
 * Hides a quiz round's answer-checking loader when run.
 */
package app.ui.fragment;

import android.view.View;

public class HideProgressRunnable implements Runnable {
    public final QuizRoundFragment owner;

    public HideProgressRunnable(QuizRoundFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Nothing happens once an attempt has been counted or the fragment is inactive. INVISIBLE
        // keeps the loader's layout space.
        if(owner.isActive() && owner.attemptCount == 0){
            owner.binding.loaderCheckingAns.setVisibility(View.INVISIBLE);
        }
    }
}
