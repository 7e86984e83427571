/*
 * Wraps RecommendationStoryFragment.loadNextStory as a no-argument Kotlin function, so code
 * expecting a Function0 can advance the host fragment to its next story.
 */
package app.ui.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HostRestartAction extends Lambda<Object> implements Function0<Object> {
    public final RecommendationStoryFragment host;

    public HostRestartAction(RecommendationStoryFragment recommendationStoryFragment) {
        // The 0 passed to Lambda is the function's arity, matching Function0.
        super(0);
        this.host = recommendationStoryFragment;
    }

    @Override
    public Object invoke() {
        RecommendationStoryFragment.loadNextStory(this.host);
        return Unit.INSTANCE;
    }
}
