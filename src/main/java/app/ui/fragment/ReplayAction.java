package app.ui.fragment;

import app.layoutbinding.MovieInfoBinding;
import callbacks.NoArgFunction;
import common.ImageFile;
import guards.Checks;
import runtime.LambdaBase;

/**
 * Opens the detail screen for the movie bound in the story fragment. It may only run while that
 * fragment's binding is set.
 */
public final class ReplayAction extends LambdaBase implements NoArgFunction {
    public final RecommendationStoryFragment fragment;

    public ReplayAction(RecommendationStoryFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        RecommendationStoryFragment fragment = this.fragment;
        MovieInfoBinding movieInfoBinding = fragment.binding;
        Checks.checkNotNull(movieInfoBinding);
        fragment.openMovieDetail(movieInfoBinding.movie);
        return ImageFile.INSTANCE;
    }
}
