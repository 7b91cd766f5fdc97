/*
 * Models one repayment-count option as a string resource id plus a label such as "6x", with
 * mutable selection and enable flags. Each companion call builds new instances, so every caller
 * gets its own flags to change. isEligibleFor reads the count from the label to test an amount.
 */
package repayment

import androidx.annotation.StringRes
import app.res.StringResources
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.teltaren.credit.eligible.model.Repayment")
data class Repayment(
    @StringRes val title: Int,
    val value: String,
    var isSelect: Boolean = false,
    var isEnable: Boolean = false,
) {
    companion object {
        fun createFourTimes() = Repayment(StringResources.repayment_4x, "4x")

        fun createSixTimes() = Repayment(StringResources.repayment_6x, "6x")

        /** No repayment count chosen. */
        fun empty() = Repayment(0, "")

        /**
         * Covers 4x through 36x but has no 30x entry.
         */
        fun getAllOptions() = listOf(
            createFourTimes(),
            Repayment(StringResources.repayment_5x, "5x"),
            createSixTimes(),
            Repayment(StringResources.repayment_10x, "10x"),
            Repayment(StringResources.repayment_12x, "12x"),
            Repayment(StringResources.repayment_18x, "18x"),
            Repayment(StringResources.repayment_20x, "20x"),
            Repayment(StringResources.repayment_24x, "24x"),
            Repayment(StringResources.repayment_36x, "36x")
        )

        /**
         * Longer-term set: adds 30x and leaves out 4x, 5x, 10x and 20x.
         */
        fun getLongOptions() = listOf(
            createSixTimes(),
            Repayment(StringResources.repayment_12x, "12x"),
            Repayment(StringResources.repayment_18x, "18x"),
            Repayment(StringResources.repayment_24x, "24x"),
            Repayment(StringResources.repayment_30x, "30x"),
            Repayment(StringResources.repayment_36x, "36x")
        )
    }

    // Each installment must be at least 15; below 500 only the listed counts are allowed.
    fun isEligibleFor(amount: Int): Boolean {
        val twiceMonthValues = listOf("4x", "5x", "10x", "20x")
        // Integer division is zero when the amount is under count × 15. For example, 89 with "6x"
        // gives 89 / 90 = 0. The label must hold digits, so calling this on empty() throws
        // NumberFormatException.
        val calculation = amount / (value.replace("x", "").toInt() * 15)

        // For example, 400 with "4x" gives 6 and is allowed, while 400 with "6x" fails because it
        // is under 500.
        return calculation != 0
                && ((twiceMonthValues.contains(value) && amount < 500) || (amount >= 500))
    }
}
