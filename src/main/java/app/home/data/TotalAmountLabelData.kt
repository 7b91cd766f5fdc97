/*
 * Error summary for the total amount label; defaults give a zero count and null details.
 */
package app.home.data

import androidx.annotation.DrawableRes

data class TotalAmountLabelData(
    val accountsWithErrorCount: Int = 0,
    val oldestAccountWithErrorId: Long? = null,
    val errorMessage: String? = null,
    @DrawableRes
    val errorDrawable: Int? = null,
)
