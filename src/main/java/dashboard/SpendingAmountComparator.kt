/*
 * Orders pairs by their Double value, largest first, by comparing the arguments in reverse.
 */
package dashboard

class SpendingAmountComparator : Comparator<Pair<Any, Double>> {
    override fun compare(o: Pair<Any, Double>, o1: Pair<Any, Double>): Int {
        return compareValues(o1.second, o.second)
    }
}
