/*
 * Sorts pairs descending by their second value; the arguments are swapped in the comparison.
 */
package dashboard

class SpendingAmountComparatorAlt : Comparator<Pair<Any, Double>> {
    override fun compare(o: Pair<Any, Double>, o1: Pair<Any, Double>): Int {
        return compareValues(o1.second, o.second)
    }
}
