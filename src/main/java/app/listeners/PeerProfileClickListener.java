/*
 * Click handler for a peer profile screen with two behaviours chosen by kind: kind 0 toggles the
 * quiz card, any other kind opens the peer list screen. That screen receives the peer's info as
 * JSON under peer_info and peer_list_preselect set to Added.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.dto.UserInfoDto;
import androidx.core.os.BundleKt;
import json.JsonMapper;
import kotlin.Pair;
import com.fennotra.framex.ui.activity.FlikmateListActivity;
import com.fennotra.framex.ui.activity.PeerProfileActivity;

public final class PeerProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final PeerProfileActivity owner;

    public PeerProfileClickListener(PeerProfileActivity peerProfileActivity, int kind) {
        this.kind = kind;
        this.owner = peerProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PeerProfileActivity peerProfileActivity = this.owner;
                // 0 is View.VISIBLE: a visible card is removed from layout with GONE and logs
                // quizcard_hide, while an INVISIBLE or GONE card is shown and logs quizcard_show.
                if (peerProfileActivity.getBinding().cardQuiz.getVisibility() == 0) {
                    peerProfileActivity.getBinding().cardQuiz.setVisibility(View.GONE);
                    peerProfileActivity.screenHelper.logEvent("quizcard_hide");
                    return;
                }
                peerProfileActivity.getBinding().cardQuiz.setVisibility(View.VISIBLE);
                peerProfileActivity.screenHelper.logEvent("quizcard_show");
                return;
            default:
                PeerProfileActivity peerProfileActivity2 = this.owner;
                UserInfoDto peerInfo = peerProfileActivity2.getPeerProfileVM().buildProfileDetails();
                // Without profile details no screen opens, though flikmates_added is still logged.
                if (peerInfo != null) {
                    Intent intent = new Intent(peerProfileActivity2, FlikmateListActivity.class);
                    intent.putExtras(BundleKt.bundleOf(new Pair[]{new Pair<>("peer_info", JsonMapper.get().toJson(peerInfo)), new Pair<>("peer_list_preselect", "Added")}));
                    peerProfileActivity2.startActivity(intent);
                }
                peerProfileActivity2.screenHelper.logEvent("flikmates_added");
                return;
        }
    }
}
