/*
 * LiveData observer for a peer profile screen with two kinds. Kind 0 receives a Boolean and drives
 * the add and added buttons and the progress loader; any other kind receives a List and updates
 * the watchlist tab count. Kind and owner are fixed at construction and the value is cast per
 * branch, so pairing a kind with the wrong LiveData fails with ClassCastException when a value
 * arrives.
 */
package app.listeners;

import android.view.View;
import com.google.android.material.tabs.TabLayout;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.PeerProfileActivity;

import java.util.List;

import androidx.lifecycle.Observer;
import logging.Logger2;

public final class PeerProfileObserver implements Observer {
    public final int kind;
    public final PeerProfileActivity owner;

    public PeerProfileObserver(PeerProfileActivity peerProfileActivity, int kind) {
        this.kind = kind;
        this.owner = peerProfileActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                PeerProfileActivity peerProfileActivity = this.owner;
                Boolean bool = (Boolean) obj;
                // While the value is true both buttons are disabled and the loader is shown, and
                // button visibility is left unchanged.
                peerProfileActivity.getBinding().btnAdd.setEnabled(!bool.booleanValue());
                peerProfileActivity.getBinding().btnAdded.setEnabled(!bool.booleanValue());
                if (bool.booleanValue()) {
                    peerProfileActivity.getBinding().loaderAdding.setVisibility(View.VISIBLE);
                } else {
                    peerProfileActivity.getBinding().loaderAdding.setVisibility(View.INVISIBLE);
                    // Once false, exactly one button is visible, chosen by the view model's
                    // isLoading(): true shows btnAdded and hides btnAdd (4 is INVISIBLE, 0 is
                    // VISIBLE), false the reverse.
                    peerProfileActivity.getBinding().btnAdd.setVisibility(peerProfileActivity.getPeerProfileVM().isLoading() ? 4 : 0);
                    peerProfileActivity.getBinding().btnAdded.setVisibility(peerProfileActivity.getPeerProfileVM().isLoading() ? 0 : 4);
                }
                Logger2 logger2 = peerProfileActivity.logger;
                // Logged for both true and false values, after the views have been updated.
                boolean isFollowing = peerProfileActivity.getPeerProfileVM().isLoading();
                logger2.info("requesting follow " + bool + ", is following peer " + isFollowing);
                return;
            default:
                PeerProfileActivity peerProfileActivity2 = this.owner;
                List list = (List) obj;
                TabLayout tabLayout = peerProfileActivity2.getBinding().tabLayout;
                // Tab 0 shows the list size, e.g. 5 entries passes "5" with the watchlist string.
                peerProfileActivity2.setTabAndTextLabel(tabLayout.getTabAt(0), peerProfileActivity2.getBinding().txtWatchlist, String.valueOf(list.size()), R.string.watchlist);
                // An empty list moves the selection to the tab at ratelistTabIndex whenever one
                // arrives, and does nothing when that index has no tab.
                if (list.isEmpty()) {
                    int fallbackIndex = peerProfileActivity2.ratelistTabIndex;
                    TabLayout tabLayout2 = peerProfileActivity2.getBinding().tabLayout;
                    TabLayout.Tab fallbackTab = tabLayout2.getTabAt(fallbackIndex);
                    if (fallbackTab != null) {
                        peerProfileActivity2.getBinding().tabLayout.selectTab(fallbackTab, true);
                    }
                }
                return;
        }
    }
}
