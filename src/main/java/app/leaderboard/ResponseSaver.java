/*
 * Unwraps a leaderboard result, sets the view model's loading flag from the value's staleness, and
 * copies its time difference into lastUpdated. The leaderboard DTO is returned for further
 * mapping.
 */
package app.leaderboard;

import androidx.arch.core.util.Function;

import com.fennotra.framex.data.AppDataObject;

import app.dto.QuizLeaderboardDto;

public final class ResponseSaver<I, O> implements Function {
    public final LeaderboardViewModel viewModel;

    public ResponseSaver(LeaderboardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object it) {
        AppDataObject dataObject = (AppDataObject) it;
        // loading stays on only while a network value is to follow this one.
        this.viewModel.loading.setValue(dataObject.isStale());
        // lastUpdated is updated for every value, cached or fresh.
        this.viewModel.lastUpdated.setValue(((QuizLeaderboardDto) dataObject.getData()).getTimeDiff());
        return (QuizLeaderboardDto) dataObject.getData();
    }
}
