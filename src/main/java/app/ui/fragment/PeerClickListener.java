package app.ui.fragment;

import android.content.Intent;

import androidx.core.os.BundleKt;

import app.dto.UserInfoDto;
import app.home.TrailerClickListener;
import json.JsonMapper;

import com.fennotra.framex.ui.activity.PeerProfileActivity;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the profile screen of the tapped peer of a PeerListFragment.
 */
public final class PeerClickListener implements TrailerClickListener {

    public final PeerListFragment fragment;

    public PeerClickListener(PeerListFragment peerListFragment) {
        this.fragment = peerListFragment;
    }

    @Override
    public void onItemClick(Object obj, int i) {
        UserInfoDto item = (UserInfoDto) obj;
        Intrinsics.checkNotNullParameter(item, "item");
        Intent intent = new Intent(this.fragment.requireContext(), PeerProfileActivity.class);
        // The profile screen receives the user as JSON under "peer_info".
        intent.putExtras(BundleKt.bundleOf(new Pair("peer_info", JsonMapper.getInstance().toJson(item))));
        this.fragment.startActivity(intent, null);
    }
}
