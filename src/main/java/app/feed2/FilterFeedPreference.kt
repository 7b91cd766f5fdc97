/*
 * Keeps which of three feed sections are shown and derives labels and summary flags from that.
 */
package app.feed2

data class FilterFeedPreference(
    val isShowMovementAccount: Boolean = true,
    val isShowOptimisationOpportunities: Boolean = true,
    val isShowArticle: Boolean = true,
) {
    /**
     * Labels come in fixed order (account evolution, optimisations, articles), and the list is
     * empty when all are shown.
     */
    fun getUnselectedLabels(): List<String> = buildList {
        if (!isShowMovementAccount) add("account evolution")
        if (!isShowOptimisationOpportunities) add("optimisations")
        if (!isShowArticle) add("articles")
    }

    val isAnyShown: Boolean
        get() = isShowMovementAccount || isShowOptimisationOpportunities || isShowArticle

    val isAllShown: Boolean
        get() = isShowMovementAccount && isShowOptimisationOpportunities && isShowArticle

    companion object
}
