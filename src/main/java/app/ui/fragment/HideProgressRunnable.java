package app.ui.fragment;

import android.view.View;

public class HideProgressRunnable implements Runnable {
    public final SearchFragment owner;

    public HideProgressRunnable(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Hides the bar only while the owner is active and attemptCount is 0; otherwise it stays.
        // INVISIBLE still reserves its space.
        if(owner.isActive() && owner.attemptCount == 0){
            owner.binding.progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
