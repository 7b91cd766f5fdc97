/*
 * Holds one transfer for display, with every field nullable. localDate is computed once at
 * construction, while isToday and isYesterday check date on each read. A null date makes both
 * false and makes formatDate return an empty string.
 */
package cysarex.transfer.viewmodel

import android.text.TextUtils
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.date.BkLocalDate

data class VmTransfer(val uuid: String?,
                      val date: BkDateTime?,
                      val status: String?,
                      val resultMessage: String?,
                      val senderAccountName: String?,
                      val senderAccountIban: String?,
                      val receiverAccountName: String?,
                      val receiverAccountIban: String?,
                      val formattedAmount: String?) {
    val localDate: BkLocalDate?

    init {
        localDate = date?.toLocalDate()
    }

    fun formatDate(pattern: String): String {
        return date?.toString(pattern) ?: ""
    }

    fun hasResultMessage(): Boolean {
        // True only when resultMessage is neither null nor empty.
        return !TextUtils.isEmpty(resultMessage)
    }

    val isToday: Boolean
        get() = date != null && date.isToday()

    val isYesterday: Boolean
        get() = date != null && date.isYesterday()
}
