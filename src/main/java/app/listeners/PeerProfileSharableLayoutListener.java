/*
 * A one-shot global layout listener for PeerProfileActivity. Once viewSharable has been laid out,
 * it renders that view to an ARGB_8888 bitmap, stores the bitmap on shareHelper and shows a
 * ShareDialogFragment for it. After the dialog is shown, it hides the logo and the share footer
 * and clears the view's background. If shareHelper is null it throws an uninitialized-property
 * exception.
 */
package app.listeners;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennotra.framex.ui.activity.PeerProfileActivity;

import app.ui.fragment.ShareDialogFragment;
import share.PeerProfileShareContent;

public final class PeerProfileSharableLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PeerProfileActivity activity;

    public PeerProfileSharableLayoutListener(PeerProfileActivity activity) {
        this.activity = activity;
    }

    // Captures the laid out sharable view as a bitmap and opens the share dialog
    @Override
    public void onGlobalLayout() {
        // The listener is removed first, so later layout passes, including those caused by the
        // visibility changes below, do not capture the view and open the dialog again.
        activity.getBinding().viewSharable.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ConstraintLayout layout = activity.getBinding().viewSharable;
        Intrinsics.checkNotNullExpressionValue(layout, "binding.viewSharable");
        // drawToBitmap throws if the view has not been laid out yet, which is why the capture
        // waits for a global layout.
        Bitmap bitmap = androidx.core.view.ViewKt.drawToBitmap(layout, Bitmap.Config.ARGB_8888);
        PeerProfileActivity peer = activity;
        PeerProfileShareContent shareContent = peer.shareHelper;
        if (shareContent != null) {
            shareContent.bitmap = bitmap;
            ShareDialogFragment.FACTORY.newInstance(shareContent).show(peer.getSupportFragmentManager(), ShareDialogFragment.TAG);
            // These changes happen after the capture, so the bitmap already contains the logo, the
            // footer and the background; a color of 0 makes the background transparent.
            activity.getBinding().imgLogo.setVisibility(View.GONE);
            activity.getBinding().txtShareFooter.setVisibility(View.GONE);
            activity.getBinding().viewSharable.setBackgroundColor(0);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("peerProfileSharable");
        throw null;
    }
}
