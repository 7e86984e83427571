/*
 * Digest piece that lists more titles through a MovieDigestAdapter under a fixed header title.
 */
package app.trivia2;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import app.home.ContextRecyclerAdapter;
import app.home.MovieDigestAdapter;
import app.storage.StorageLoader;
import quiz.QuizTitle;

public class MorePiece extends DigestPiece {
    public MorePiece(List<QuizTitle> items, Context context, ViewGroup container, StorageLoader imageLoader) {
        super(context, container);
        this.items = items;
    }

    @Override
    public ContextRecyclerAdapter createAdapter() {
        // Built once, so release marks the same adapter that initView attached.
        if (this.moreAdapter == null) {
            this.moreAdapter = new MovieDigestAdapter(this.items, this.context);
        }
        return this.moreAdapter;
    }

    @Override
    public String getTitle() {
        return "More";
    }

    public List<QuizTitle> items;
    public MovieDigestAdapter moreAdapter;
}
