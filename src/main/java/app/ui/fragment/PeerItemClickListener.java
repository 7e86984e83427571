/*
 * Handles taps on player rows for PlayerListFragment. If the tapped user is the current account,
 * it opens the quiz scorecard dialog; otherwise it launches PeerProfileActivity for that user.
 * Both paths log an analytics event.
 */
package app.ui.fragment;

import android.content.Intent;

import androidx.core.os.BundleKt;

import analytics.AnalyticsLogger;
import app.dto.UserInfoDto;
import app.home.TrailerClickListener;
import json.JsonMapper;

import com.fennotra.framex.ui.activity.PeerProfileActivity;

import java.util.Objects;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class PeerItemClickListener implements TrailerClickListener {

    public final PlayerListFragment fragment;

    public PeerItemClickListener(PlayerListFragment playerListFragment) {
        this.fragment = playerListFragment;
    }

    @Override
    public void onItemClick(Object obj, int i) {
        UserInfoDto item = (UserInfoDto) obj;
        Intrinsics.checkNotNullParameter(item, "item");
        // A match returns early, so the current user's own row opens the scorecard instead of a
        // peer profile.
        if (this.fragment.getViewModel().userAccountManager.matchesCurrentUser(item)) {
            PlayerListFragment fragment = this.fragment;
            Objects.requireNonNull(fragment);
            QuizScorecardFragment.QuizScorecardCompanion companion = QuizScorecardFragment.Companion;
            // Shown on the child fragment manager, so the dialog is tied to this fragment rather
            // than the activity.
            new QuizScorecardFragment().show(fragment.getChildFragmentManager(), QuizScorecardFragment.TAG);
            fragment.analytics.logEvent("peer_open_my_scorecard");
            return;
        }
        PlayerListFragment fragment2 = this.fragment;
        Boolean valueOf = Boolean.FALSE;
        Intent intent = new Intent(fragment2.requireContext(), PeerProfileActivity.class);
        Pair[] pairs = new Pair[2];
        // The user travels as a JSON string under "peer_info", and "quiz_data" is false; the
        // receiving activity must read these same keys.
        pairs[0] = new Pair("peer_info", JsonMapper.getInstance().toJson(item));
        pairs[1] = new Pair("quiz_data", valueOf);
        intent.putExtras(BundleKt.bundleOf(pairs));
        fragment2.startActivity(intent, null);
        AnalyticsLogger analyticsLogger = fragment2.analytics;
        // The event name ends with the fragment's listType, giving each list its own event.
        analyticsLogger.logEvent("peer_open_player_" + fragment2.listType);
    }
}
