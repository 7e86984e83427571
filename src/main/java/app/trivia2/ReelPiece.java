/*
 * Piece for one title's info that keeps the title, context, container, storage loader, an inflater
 * and a TitleDigestInfoBinding that release clears.
 */
package app.trivia2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.storage.StorageLoader;
import generated.TitleDigestInfoBinding;
import quiz.QuizTitle;

public class ReelPiece extends BasePiece {

    public ReelPiece(QuizTitle movie, Context context, ViewGroup container, StorageLoader callbacks) {
        this.movie = movie;
        this.context = context;
        this.container = container;
        this.callbacks = callbacks;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void release() {
        // Drops the view binding so the piece holds no views after release.
        this.binding = null;
    }

    public StorageLoader callbacks;
    public ViewGroup container;
    public Context context;
    public TitleDigestInfoBinding binding;
    public QuizTitle movie;
    public LayoutInflater inflater;

}
