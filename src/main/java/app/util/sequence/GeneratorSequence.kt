package app.util.sequence

/**
 * Generator Sequence
 *
 * Yields the initial value, then each next value computed from the previous one, until a value is null.
 */
internal class GeneratorSequence<T : Any>(private val initializer: () -> T?, private val nextFunction: (T) -> T?) : Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        // -2 means not started, -1 means the next value is still to be computed, 0 means finished
        // and 1 means a value is ready.
        var state = -2
        var value: T ? = null

        fun computeNext() {
            // value is non-null here, because state is only -1 after a non-null value was
            // returned.
            value = if (state == -2) initializer() else nextFunction(value!!)
            state = if (value == null) 0 else 1
        }

        override fun next(): T {
            if (state < 0) {
                computeNext()
            }
            if (state == 0) {
                throw NoSuchElementException()
            }
            val result = value

            state = -1
            return result!!
        }

        override fun hasNext(): Boolean {
            if (state < 0) {
                computeNext()
            }
            return state == 1
        }
    }
}
