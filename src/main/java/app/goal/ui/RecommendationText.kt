package app.goal.ui

/** The provider title and the sentence of a recommendation banner. */
data class RecommendationText(
    val title: String,
    val text: String,
)
