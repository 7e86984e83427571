/*
 * Unwraps a leaderboard result for the view model. loading stays true for any value not sourced
 * from the network, so it stays set until a network value arrives. The value's time difference is
 * copied into lastUpdated, and the leaderboard DTO is returned.
 */
package app.leaderboard;

import androidx.arch.core.util.Function;

import com.fennotra.framex.data.AppDataObject;

import app.dto.QuizLeaderboardDto;

public final class NonNetworkResponseSaver<I, O> implements Function {
    public final LeaderboardViewModel viewModel;

    public NonNetworkResponseSaver(LeaderboardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object it) {
        AppDataObject dataObject = (AppDataObject) it;
        this.viewModel.loading.setValue(Boolean.valueOf(dataObject.getSource() != AppDataObject.DataSource.NETWORK));
        this.viewModel.lastUpdated.setValue(((QuizLeaderboardDto) dataObject.getData()).getTimeDiff());
        return (QuizLeaderboardDto) dataObject.getData();
    }
}
