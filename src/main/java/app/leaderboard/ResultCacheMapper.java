/*
 * Builds the displayed leaderboard from a leaderboard DTO by handing its global ids, own id and
 * players to LeaderboardViewModel.buildLeaderboard, together with the stored view model.
 */
package app.leaderboard;

import androidx.arch.core.util.Function;

import app.dto.QuizLeaderboardDto;

public final class ResultCacheMapper<I, O> implements Function {
    public final LeaderboardViewModel viewModel;

    public ResultCacheMapper(LeaderboardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        QuizLeaderboardDto leaderboard = (QuizLeaderboardDto) obj;
        return LeaderboardViewModel.buildLeaderboard(this.viewModel, leaderboard.getGlobalIds(), leaderboard.getMyId(), leaderboard.getPlayers());
    }
}
