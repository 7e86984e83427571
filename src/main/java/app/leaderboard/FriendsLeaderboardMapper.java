/*
 * Mapping function for Transformations.map that casts each value to QuizLeaderboardDto and returns
 * LeaderboardViewModel.buildLeaderboard of its local ids, own id and players; LeaderboardViewModel
 * applies it to top100Data to form top100Ranking.
 */
package app.leaderboard;

import app.dto.QuizLeaderboardDto;

public final class FriendsLeaderboardMapper<I, O> implements androidx.arch.core.util.Function {
    public final LeaderboardViewModel viewModel;

    @Override
    public final Object apply(Object o) {
        QuizLeaderboardDto quizLeaderboardDto = (QuizLeaderboardDto) o;
        return LeaderboardViewModel.buildLeaderboard(viewModel, quizLeaderboardDto.getLocalIds(), quizLeaderboardDto.getMyId(), quizLeaderboardDto.getPlayers());
    }

    public FriendsLeaderboardMapper(LeaderboardViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
