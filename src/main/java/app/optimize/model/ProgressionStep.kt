package app.optimize.model

import androidx.annotation.StringRes
import com.cysarex.R

/**
 * The steps of the savings profile progression, each with the title shown while it is the
 * furthest step reached.
 */
enum class ProgressionStep(@StringRes val titleRes: Int) {
    STEP_1_STARTED(R.string.step1StartedMessage),
    STEP_2_STARTED(R.string.step2StartedMessage),
    STEP_3_STARTED(R.string.step3StartedMessage),
    STEP_4_STARTED(R.string.step4StartedMessage),
    STEP_4_COMPLETED(R.string.step4CompletedMessage),
}
