package progression

import app.resources.ids.StringIds

data class ProgressionBank(
    val titleRes: Int,
    var isChecked: Boolean,
    val idTracking: String
) {
    companion object {
        /**
         * Builds three new unchecked steps on each call, so setting isChecked on one list does not
         * change any other list.
         */
        fun defaultSteps(): List<ProgressionBank> = listOf(
            ProgressionBank(StringIds.progressionStep1Title, false, "step 1"),
            ProgressionBank(StringIds.progressionStep2Title, false, "step 2"),
            ProgressionBank(StringIds.progressionStep3Title, false, "step 3")
        )
    }
}
