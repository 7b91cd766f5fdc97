/*
 * Defines three answers, each pairing a fixed key with a localized label resource; keys contain
 * spaces and an apostrophe, so matches need the exact text.
 */
package melverex

import androidx.annotation.StringRes
import com.cysarex.R

enum class DialogChoice(val key: String, @StringRes val labelResId: Int) {
    YES(
        key = "yes",
        labelResId = R.string.opportunity_my_bills_dialog_choice1
    ),
    NO_BUT_I_WILL(
        key = "no but I will",
        labelResId = R.string.opportunity_my_bills_dialog_choice2
    ),
    NO_AND_I_WONT(
        key = "no and I won't",
        labelResId = R.string.opportunity_my_bills_dialog_choice3
    ),
}
