package app.util.regex

/**
 * This class implements a sequence of the ranges of the [input] sequence that lie between the matches found by the
 * [finder] function, using the previous match end as the startIndex and beginning at [start].
 * With a positive [limit], at most [limit] ranges are returned, the last one covering the rest of the input.
 */
internal class RegexMatchSequence(
    private val input: CharSequence,
    private val start: Int,
    private val limit: Int,
    private val finder: (CharSequence, Int) -> Pair<Int, Int>?) : Sequence<IntRange> {
    override fun iterator() = object : Iterator<IntRange> {
        var position = start.coerceIn(0, input.length)
        var matchCount = 0
        var nextSearchIndex = position
        // -1 means the next range is still to be computed, 0 means finished and 1 means a range is
        // ready. A nextSearchIndex of -1 means the tail was already emitted.
        var nextState = -1
        var nextItem: IntRange? = null

        /**
         * Updates `nextItem` and `nextState` fields.
         */
        @Suppress("UNCHECKED_CAST")
        fun calcNext() {
            var match : Pair<Int, Int> ?
            if (nextSearchIndex < 0) {
                nextState = 0
                nextItem = null
            } else if (limit > 0 && ++matchCount >= limit || nextSearchIndex > input.length) {
                // The range runs to the end of the input. It is empty when position equals the
                // length.
                nextItem = IntRange(position, input.lastIndex)
                nextState = 1
                nextSearchIndex = -1
            }
            else {
                match = finder(input, nextSearchIndex)
                if(match==null) {
                    nextItem = IntRange(position, input.lastIndex)
                    nextState = 1
                    nextSearchIndex = -1
                }else {
                    // The range is end-exclusive. For "a,b" split on ",", the ranges are 0..0 and
                    // then 2..2.
                    nextItem = position until match.first
                    nextState = 1
                    // The finder returns a pair of start and length, not an end index.
                    val (start, length) = match
                    position = start + length
                    // Next search start is moved if the actual match is empty
                    nextSearchIndex = position + if (length == 0) 1 else 0
                }

            }
        }

        override fun next(): IntRange {
            if (nextState == -1)
                calcNext()

            if (nextState == 0)
                throw NoSuchElementException()

            val result = nextItem as IntRange

            nextItem = null
            nextState = -1

            return result
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }
    }
}
