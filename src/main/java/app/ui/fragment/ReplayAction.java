/*
 * Opens the movie detail from a recommendation story when invoked, passing the story's container
 * view to the fragment's openMovieDetail.
 */
package app.ui.fragment;

import app.databinding.StoryBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import guards.Checks;
import kotlin.jvm.internal.Lambda;

public final class ReplayAction extends Lambda<Object> implements Function0<Object> {
    public final RecommendationStoryFragment fragment;

    public ReplayAction(RecommendationStoryFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        RecommendationStoryFragment fragment = this.fragment;
        // The binding must exist at invocation; checkNotNull stops otherwise. Unit is returned as
        // Function0 requires.
        StoryBinding movieInfoBinding = fragment.binding;
        Checks.checkNotNull(movieInfoBinding);
        fragment.openMovieDetail(movieInfoBinding.containerMovieStory);
        return Unit.INSTANCE;
    }
}
