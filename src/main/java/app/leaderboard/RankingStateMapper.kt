package app.leaderboard

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.dto.QuizLeaderboardDto
import app.dto.UserInfoDto

/** Maps a leaderboard to the current player's own entry, through [emitPlayerMatch]. */
class RankingStateMapper : Function<QuizLeaderboardDto, LiveData<UserInfoDto>> {
    override fun apply(input: QuizLeaderboardDto): LiveData<UserInfoDto> = liveData { emitPlayerMatch(this, input) }
}
