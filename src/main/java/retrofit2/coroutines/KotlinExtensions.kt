package retrofit2.coroutines

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

/**
 * Suspends the current coroutine and throws [throwable] once it is resumed from a task
 * dispatched on [Dispatchers.Default].
 *
 * @param throwable The exception to throw.
 */
internal suspend fun suspendAndThrow(throwable: Exception) {
    // Returning COROUTINE_SUSPENDED means the caller never sees a direct throw; the exception
    // reaches it only when the continuation is resumed.
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        // Resume with the exception from a dispatched task instead of throwing directly
        Dispatchers.Default.dispatch(continuation.context, Runnable {
            // intercepted() makes the resumption go through the continuation's own dispatcher
            // instead of continuing on the Default thread.
            continuation.intercepted().resumeWithException(throwable)
        })

        // Suspend until the dispatched task resumes the continuation
        COROUTINE_SUSPENDED
    }
}
