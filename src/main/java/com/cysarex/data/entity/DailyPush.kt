/*
 * Holds one account's daily push setting; withEnabled returns a copy changing only isEnable.
 */
package com.cysarex.data.entity

data class DailyPush(
    val accountId: Long,
    val accountItemId: Long,
    val accountName: String?,
    val accountBankName: String?,
    val isEnable: Boolean,
) {
    fun withEnabled(enabled: Boolean): DailyPush {
        return copy(
            isEnable = enabled,
        )
    }
}
