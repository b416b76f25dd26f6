package app.suppress

internal object ProgressionUtils {
    /**
     * Calculates the final element of a bounded arithmetic progression.
     *
     * @param start first element of the progression
     * @param end ending bound for the progression
     * @param step increment, or difference of successive elements in the progression
     *
     * @return the final element of the progression
     */
    public fun lastProgressionElement(start: Int, end: Int, step: Int): Int =
        when {
            // End is pulled down to the nearest value reachable from start. For example, start 1,
            // end 10, step 4 gives 10 - 1 = 9, as in 1, 5, 9.
            step > 0 -> if (start >= end) end else end - moduloDistance(end, start, step)
            // This mirrors the case above. For example, start 10, end 1, step -4 gives 1 + 1 = 2,
            // as in 10, 6, 2.
            step < 0 -> if (start <= end) end else end + moduloDistance(start, end, -step)
            else -> throw IllegalArgumentException("Step is zero.")
        }

    /**
     * Return the distance from `a` to `b` considering them as residues module [step].
     *
     * `step` must be greater than 0.
     */
    private fun moduloDistance(a: Int, b: Int, step: Int): Int = positiveModulo(positiveModulo(a, step) - positiveModulo(b, step), step)

    /**
     * Kotlin's % keeps the sign of value, so -3 % 4 is -3; adding the divisor maps it to 1.
     */
    private fun positiveModulo(value: Int, divisor: Int) = (value % divisor).let { result -> if (result < 0) result + divisor else result }
}
