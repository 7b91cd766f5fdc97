package app.optimize.links

/** Pages that the optimize tab opens in the web view. */
object OptimizeLinks {
    /** The investor-profile questionnaire; its answers come back as the recommendation's investor profile. */
    const val questionnaireUrl = "https://web.savings.example/public/funnels/index.html?source=ptsavings&medium=optimize&verticale=savings&type=questionnaire"
}
