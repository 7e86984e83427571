/*
 * Plays a fixed onboarding script into the query accumulator, then flags the view model as
 * searching. Each pause is a job launched in the caller's scope, stored in debounceJob and joined
 * at once. This keeps the pieces strictly in order, and the function returns only after the last
 * pause.
 */
package app.leaderboard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Appends the onboarding text piece by piece, pausing after each piece before the next one.
context(scope: CoroutineScope)
suspend fun QueryAccumulatorViewModel.startOnboarding() {
    QueryAccumulatorViewModel.appendQuery(this,
        "Hello" +
            System.lineSeparator(),
    )
    debounceJob = scope.launch {
        // Pauses are multiples of debounceDelay: with 100 ms this one is 400 ms, and the eight
        // pauses total 48 × debounceDelay.
        delay(4 * debounceDelay)
    }
    // Cancelling the job held in debounceJob ends this pause early without throwing here, so the
    // next piece is appended sooner.
    debounceJob?.join()

    QueryAccumulatorViewModel.appendQuery(this,
        System.lineSeparator() +
            "HAVE YOU EVER WONDERED?" +
            System.lineSeparator())
    debounceJob = scope.launch {
        delay(6 * debounceDelay)
    }
    debounceJob?.join()

    QueryAccumulatorViewModel.appendQuery(this,
        System.lineSeparator() + "What do I watch today?",
    )
    debounceJob = scope.launch {
        delay(5 * debounceDelay)
    }
    debounceJob?.join()

    QueryAccumulatorViewModel.appendQuery(this,
        System.lineSeparator() + "I don't want to browse for hours.",
    )
    debounceJob = scope.launch {
        delay(5 * debounceDelay)
    }
    debounceJob?.join()

    QueryAccumulatorViewModel.appendQuery(this,
        System.lineSeparator() + "I don't want to read long reviews."
    )
    debounceJob = scope.launch {
        delay(5 * debounceDelay)
    }
    debounceJob?.join()

    QueryAccumulatorViewModel.appendQuery(this,
        System.lineSeparator() + "I just want to start watching something really good quickly."
    )
    debounceJob = scope.launch {
        delay(10 * debounceDelay)
    }
    debounceJob?.join()

    QueryAccumulatorViewModel.appendQuery(this,
        System.lineSeparator() + System.lineSeparator() +
                "If you have "
    )
    debounceJob = scope.launch {
        delay(6 * debounceDelay)
    }
    debounceJob?.join()

    QueryAccumulatorViewModel.appendQuery(this,
        " -- You have come to the right place."
    )
    debounceJob = scope.launch {
        delay(7 * debounceDelay)
    }
    debounceJob?.join()

    // Set only after the final pause, once the whole script has been shown.
    isSearching.setValue(true)
}
