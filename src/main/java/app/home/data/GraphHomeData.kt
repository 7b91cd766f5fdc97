/*
 * Holds chart points and axis legends, all defaulting to empty lists.
 */
package app.home.data

data class GraphHomeData(
    val pointsGraph: List<Double> = emptyList(),
    val legendY: List<Double> = emptyList(),
    val legendX: List<Double> = emptyList()
) {
    fun isPointsGraphEmpty() = pointsGraph.isEmpty()
}
