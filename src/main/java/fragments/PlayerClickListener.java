package fragments;

import android.view.View;

import app.ui.fragment.YouTubePlayerFragment;
import com.fennotra.framex.ui.fragment.MovieDetailFragment;

/**
 * Click on the movie detail player area: plays or pauses the trailer. Does nothing while no player
 * is attached.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final MovieDetailFragment fragment;
    public final int kind;

    public PlayerClickListener(MovieDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        YouTubePlayerFragment player = fragment.player;
        if (player != null) {
            player.playOrPause();
        }
    }
}
