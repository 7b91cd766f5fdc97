/*
 * Maps a numeric value onto three colour bands and names each band.
 */
package app.home.goal

enum class GaugeState(val threshold: Double) {
    GREEN_STATE(0.2),
    ORANGE_STATE(0.05),
    RED_STATE(0.0);

    companion object {
        /**
         * Checked from the highest threshold down: 0.3 gives GREEN_STATE, 0.1 gives ORANGE_STATE,
         * 0.01 or any negative gives RED_STATE.
         */
        fun stateFor(value: Double): GaugeState {
            return if (value >= GaugeState.GREEN_STATE.threshold) {
                GaugeState.GREEN_STATE
            } else if (value >= GaugeState.ORANGE_STATE.threshold) {
                GaugeState.ORANGE_STATE
            } else {
                GaugeState.RED_STATE
            }
        }

        fun colorName(value: GaugeState): String {
            // Compares the state's own threshold, so each state returns its own band name.
            return if (value.threshold >= GaugeState.GREEN_STATE.threshold) {
                "green"
            } else if (value.threshold >= GaugeState.ORANGE_STATE.threshold) {
                "orange"
            } else {
                "red1"
            }
        }
    }
}
