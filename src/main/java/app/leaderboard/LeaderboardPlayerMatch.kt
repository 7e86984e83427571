/*
 * Emits each player whose puid matches myId into the scope; nothing is emitted when none match.
 */
package app.leaderboard

import androidx.lifecycle.LiveDataScope
import app.dto.QuizLeaderboardDto
import app.dto.UserInfoDto

suspend fun emitPlayerMatch(
    scope: LiveDataScope<UserInfoDto>,
    value: QuizLeaderboardDto
) {
    value.players.forEach {
        if (value.myId == it.puid) {
            scope.emit(it)
        }
    }
}
