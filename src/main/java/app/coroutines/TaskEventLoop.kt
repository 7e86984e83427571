package app.coroutines

import kotlinx.coroutines.internal.ArrayQueue

abstract class TaskEventLoop(): tf.w_2(){
    var runningCount: Long = 0

    var shutdownRequested = false

    /**
     * The task queue.
     */
    var taskQueue: ArrayQueue<Task<*>>? = null

    /**
     * Increments the "use count" of this event loop for the given [unconfined] mode.
     * A use that is not unconfined marks the loop so that [decrementUseCount]
     * calls [shutdown] once the use count drops to zero.
     *
     * @param [unconfined] Whether this event loop is used for an unconfined dispatcher.
     */
    fun incrementUseCount(unconfined: Boolean) {
        runningCount += getUnitCount(unconfined)
        if (!unconfined) shutdownRequested = true
    }

    /**
     * True while at least one unconfined use is counted, since each adds 2^32.
     */
    fun isUnconfinedLoopActive(): Boolean =
        runningCount >= getUnitCount(true)


    /**
     * Runs at most one task and returns false if the queue is empty or not yet created.
     */
    fun processNextTask(): Boolean {
        if (taskQueue == null) return false

        val h = taskQueue!!.head
        val t = taskQueue!!.tail
        // Take the head element out of the ring buffer and clear its slot
        val task = if (h != t) {
            val elements = taskQueue!!.elements
            val element = elements[h]
            elements[h] = null
            // The mask wraps the index and assumes a power-of-two capacity.
            taskQueue!!.head = (h + 1) and (elements.size - 1)
            element as Task<*>
        } else null

        if (task != null) {
            task.run()
        } else {
            // stop loop, as there are no more tasks.
            return false
        }
        return true
    }

    fun enqueue(task: Task<*>) {
        if(taskQueue == null) taskQueue = ArrayQueue<Task<*>>()
        val queue = taskQueue!!
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        queue.tail = (tail + 1) and (elements.size - 1)
        val head = queue.head
        // The queue grows as soon as it fills, so head == tail otherwise means empty.
        if (queue.tail == head) {
            // The ring buffer is full: double it and move the head to index 0
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(newElements, startIndex = head)
            val oldElements = queue.elements
            val oldHead = queue.head
            // With size 8 and head 3, slots 3..7 move to 0..4, slots 0..2 move to 5..7, and tail
            // becomes 8.
            oldElements.copyInto(newElements, oldElements.size - oldHead, endIndex = oldHead)
            queue.elements = newElements
            queue.head = 0
            queue.tail = size
        }
    }

    /**
     * Decrements the "use count" incremented by [incrementUseCount].
     * As soon as the use count reaches zero, calls [shutdown] if a use that
     * is not unconfined was counted.
     *
     * @param [unconfined] Whether this event loop is used for an unconfined dispatcher.
     */
    fun decrementUseCount(unconfined: Boolean) {
        runningCount -= getUnitCount(unconfined)
        // Any remaining use of either kind keeps the loop alive.
        if (runningCount > 0L) return
        // shutdownRequested is set in incrementUseCount (see above) when !unconfined
        if (shutdownRequested) shutdown()
    }

    open fun shutdown() { }

    /**
     * The amount by which [incrementUseCount] and [decrementUseCount] change the use count.
     */
    fun getUnitCount(unconfined: Boolean) = if (unconfined) 1L shl 32 else 1L
}
