/*
 * Opens the top-movies screen for an emotion tapped on the home dashboard. The emotion's label is
 * passed as the "movie_list_emotion" extra, and then the tap is logged to the fragment's analytics
 * as "home_dash_emotion" with the item position.
 */
package app.ui.fragment;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.fennotra.framex.ui.activity.EmotionTopMoviesActivity;

import app.recommendation.Emotion;
import app.home.TrailerClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class EmotionClickListener implements TrailerClickListener {
    public final HomeDashboardFragment fragment;

    public EmotionClickListener(HomeDashboardFragment homeDashboardFragment) {
        this.fragment = homeDashboardFragment;
    }

    @Override
    public void onItemClick(Object obj, int position) {
        // The item must be an Emotion, or the cast throws before anything starts; the position is
        // used only for the analytics event.
        Emotion emotion = (Emotion) obj;
        Intrinsics.checkNotNullParameter(emotion, "emotion");
        Fragment fragment2 = this.fragment;
        Context b0 = fragment2.requireContext();
        String str = emotion.label;
        Intent intent = new Intent(b0, EmotionTopMoviesActivity.class);
        Intrinsics.checkNotNullParameter(str, "emotion");
        intent.putExtras(androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("movie_list_emotion", str)));
        fragment2.startActivity(intent, null);
        this.fragment.analytics.logItemClick("home_dash_emotion", position);
    }
}
