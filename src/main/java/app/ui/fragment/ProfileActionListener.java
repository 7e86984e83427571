package app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.fennotra.framex.ui.activity.StatusSelectActivity;

import app.dto.UserDetailDto;
import share.ShareTarget;

/**
 * Clicks on the movie-buff screen. Kind 0 (the message button, in the share bar's Telegram slot)
 * shares the profile by Telegram; kind 1 (the status line) opens the status editor with the current
 * status, whose result updates the bio.
 */
public final class ProfileActionListener implements View.OnClickListener {
    public final MovieBuffFragment fragment;
    public final int kind;

    public ProfileActionListener(MovieBuffFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            fragment.showShareDialog(ShareTarget.TELEGRAM);
        } else {
            UserDetailDto userDetail = fragment.myProfileVM.userAccountManager.userDetailLiveData.getValue();
            Intent intent = new Intent(fragment.requireContext(), StatusSelectActivity.class);
            intent.putExtra("status", userDetail == null ? null : userDetail.getStatus());
            fragment.getActivityResultLauncher().launch(intent);
        }
    }
}
