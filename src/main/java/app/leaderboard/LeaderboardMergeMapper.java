/*
 * Mapping function for Transformations.map that casts each value to QuizLeaderboardDto and passes
 * its local ids, own id and players to LeaderboardViewModel.buildLeaderboard; LeaderboardViewModel
 * applies it to the refreshed ranking to form ranking.
 */
package app.leaderboard;

import app.dto.QuizLeaderboardDto;

public final class LeaderboardMergeMapper<I, O> implements androidx.arch.core.util.Function {
    public final LeaderboardViewModel viewModel;

    @Override
    public final Object apply(Object o) {
        QuizLeaderboardDto quizLeaderboardDto = (QuizLeaderboardDto) o;
        return LeaderboardViewModel.buildLeaderboard(viewModel, quizLeaderboardDto.getLocalIds(), quizLeaderboardDto.getMyId(), quizLeaderboardDto.getPlayers());
    }

    public LeaderboardMergeMapper(LeaderboardViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
