/*
 * Click handler for two actions on a peer profile screen, chosen by kind. Kind 0 sends a follow
 * request through the profile view model as a coroutine in the view model's scope, using
 * loadingState to mark a request in progress. Any other kind registers a global layout listener on
 * the shareable view, then shows the logo and footer in it and gives it the app background colour.
 * Both paths log analytics events.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.PeerProfileActivity;

import java.util.Objects;

import app.leaderboard.PeerProfileViewModel;
import app.leaderboard.FollowRequestCoroutine;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PeerProfileActionListener implements View.OnClickListener {
    public final int kind;
    public final PeerProfileActivity owner;

    public PeerProfileActionListener(PeerProfileActivity peerProfileActivity, int kind) {
        this.kind = kind;
        this.owner = peerProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PeerProfileActivity peerProfileActivity = this.owner;
                PeerProfileViewModel viewModel = peerProfileActivity.getPeerProfileVM();
                // For the user's own profile nothing is requested, but flikmate_add is still
                // logged.
                if (!viewModel.isOwnProfile()) {
                    Object requesting = viewModel.loadingState.getValue();
                    Boolean isTrue = Boolean.TRUE;
                    // When loadingState already reads TRUE the value is posted again and no new
                    // coroutine is launched; otherwise TRUE is posted and the follow coroutine
                    // starts. postValue applies on the main thread later, so getValue may still
                    // show the old value just after a post.
                    if (Objects.equals(requesting, isTrue)) {
                        viewModel.loadingState.postValue(isTrue);
                    } else {
                        viewModel.loadingState.postValue(isTrue);
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FollowRequestCoroutine(viewModel));
                    }
                }
                peerProfileActivity.screenHelper.logEvent("flikmate_add");
                return;
            default:
                PeerProfileActivity peerProfileActivity2 = this.owner;
                // Registered before the logo, footer and background change, so the layout pass
                // those changes trigger reaches it.
                peerProfileActivity2.getBinding().viewSharable.getViewTreeObserver().addOnGlobalLayoutListener(new PeerProfileSharableLayoutListener(peerProfileActivity2));
                peerProfileActivity2.getBinding().imgLogo.setVisibility(View.VISIBLE);
                peerProfileActivity2.getBinding().txtShareFooter.setVisibility(View.VISIBLE);
                ViewGroup shareContainer = peerProfileActivity2.getBinding().viewSharable;
                shareContainer.setBackgroundColor(ContextCompat.getColor(peerProfileActivity2, R.color.app_background));
                peerProfileActivity2.screenHelper.logEvent("peer_profile_share");
                // Two events are logged per share: a screen-specific one and a generic share
                // event.
                peerProfileActivity2.screenHelper.logEvent("share");
                return;
        }
    }
}
