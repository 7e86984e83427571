package coroutines.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import markers.Marker

/**
 * Marks a context without thread context elements; [restoreThreadContext] has nothing to do for it.
 */
@JvmField
internal val noThreadElements = Marker("NO_THREAD_ELEMENTS", 12)

internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    when {
        // The marker is returned by updateThreadContext when the context has no thread context
        // elements.
        oldState === noThreadElements -> {
            return // fast-path when there is nothing to restore
        }
        // Elements were updated in fold order, so restoring backwards undoes nested changes
        // last-in, first-out.
        oldState is ThreadState -> {
            // process stack of elements in reverse order
            for (i in oldState.elements.indices.reversed()) {
                val e = oldState.elements[i]!!
                val state = oldState.values[i]
                e.restoreThreadContext(context, state)
            }
        }
        else -> { // single non-empty element
            // Here oldState came from the single element's own updateThreadContext; fold keeps the
            // first match, which is that element.
            @Suppress("UNCHECKED_CAST")
            val element = context.fold<ThreadContextElement<*>?>(
                null) { acc: ThreadContextElement<*>?, element ->
                if (acc != null) {
                    acc
                } else if (element is ThreadContextElement<*>) {
                    element
                } else {
                    null
                }
            } as ThreadContextElement<Any?>

            element.restoreThreadContext(context, oldState)
        }
    }
}

/**
 * A non-null oldState is the count or single element found earlier, so the counting fold is
 * skipped.
 */
internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // count the thread context elements; a single one is returned as it is
    val state = oldState ?: context.fold<Any?>(0) { count, element ->
        if (element is ThreadContextElement<*>) {
            // A count that is already an element means this is the second, so it becomes 1 and
            // then 2. Elements A, B, C give 0, A, 2, 3.
            val inCount = count as? Int ?: 1
            if (inCount == 0) {
                element
            } else {
                inCount + 1
            }
        } else {
            count
        }
    }!!

    return when {
        // Zero means no elements; identity works because small boxed integers are cached.
        state === 0 -> noThreadElements
        // non-empty stack of Elements
        state is Int -> {
            // allocate ThreadState() for the stack of elements
            context.fold(ThreadState(context, state)) { threadState, element ->
                if (element is ThreadContextElement<*>) {
                    @Suppress("UNCHECKED_CAST")
                    val threadContextElement = element as ThreadContextElement<Any?>
                    // values and elements share one index, filled in fold order, which restore
                    // walks in reverse.
                    val index = threadState.index
                    threadState.values[index] = threadContextElement.updateThreadContext(threadState.context)
                    threadState.index = index + 1
                    threadState.elements[index] = threadContextElement
                }
                threadState
            }
        }
        else -> {
            // A single element keeps its own state unwrapped, so restore takes its else branch.
            @Suppress("UNCHECKED_CAST")
            (state as ThreadContextElement<Any?>).updateThreadContext(context)
        }
    }
}
