/*
 * Click handler that copies the profile user's fields into a UserInfoDto, starts
 * FlikmateListActivity with that user and the added-by list type as extras, and logs an analytics
 * event.
 */
package app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.fennotra.framex.ui.activity.FlikmateListActivity;

import app.dto.UserDetailDto;
import app.dto.UserInfoDto;

/**
 * Opens the "added by" list (the users who added this one) of the movie buff's own profile.
 */
public final class FollowersClickListener implements View.OnClickListener {
    public final MovieBuffFragment fragment;
    public final UserDetailDto user;

    public FollowersClickListener(MovieBuffFragment fragment, UserDetailDto user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        // Built on each click from the user object given at construction, so changes made to that
        // object after construction show up in the list screen.
        UserInfoDto userInfo = new UserInfoDto(user.getPuid(), user.getScore(), user.getName(), user.getImageUrl(),
                user.getLastSession(), user.getCountry(), user.getCountryRank(), user.getGlobalRank(),
                user.getEfficiency(), user.getStatus(), null, user.getRatingCount(), 1024);
        Intent intent = new Intent(fragment.requireContext(), FlikmateListActivity.class);
        intent.putExtras(FlikmateListActivity.B(userInfo, FlikmateListActivity.LIST_ADDED_BY));
        fragment.startActivity(intent, null);
        fragment.analytics.logEvent("flikmates_added_by");
    }
}
