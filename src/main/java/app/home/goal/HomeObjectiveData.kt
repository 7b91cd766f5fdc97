/*
 * Holds the values shown for the home objective, with a fixed default instance.
 */
package app.home.goal

data class HomeObjectiveData(val leftToSpend: String, val goalType: String, val gaugeProgress: Double, val stateColor: GaugeState) {
    companion object {
        /**
         * Preset sample values; gaugeProgress 1000.0 is well above the green threshold.
         */
        val DEFAULT: HomeObjectiveData = HomeObjectiveData("125 \u20ac", "GoalType", 1000.0, GaugeState.GREEN_STATE)
    }
}
