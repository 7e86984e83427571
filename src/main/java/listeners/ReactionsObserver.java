/*
 * Acts as a LiveData observer that copies each emitted list into the adapter's own reactionList
 * and then redraws the whole list.
 */
package listeners;

import androidx.lifecycle.Observer;

import java.util.List;

import app.dto.ReactionDto;
import app.home.ReactionCountAdapter;
import com.fennotra.framex.ui.fragment.MovieDetailFragment;

/**
 * Fills the movie detail reactions preview with each emitted reaction list, replacing what it
 * showed before.
 */
public final class ReactionsObserver implements Observer<List<ReactionDto>> {
    public final ReactionCountAdapter adapter;
    public final MovieDetailFragment fragment;
    public final int kind;

    public ReactionsObserver(ReactionCountAdapter adapter, MovieDetailFragment fragment, int kind) {
        this.adapter = adapter;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(List<ReactionDto> reactions) {
        // Clearing before the null check means a null emission empties the preview instead of
        // keeping stale items. Emitting [a, b] and then null leaves zero rows.
        adapter.reactionList.clear();
        if (reactions != null) {
            adapter.reactionList.addAll(reactions);
        }
        // A full refresh is used because the new list may differ from the old one in any way.
        adapter.notifyDataSetChanged();
    }
}
