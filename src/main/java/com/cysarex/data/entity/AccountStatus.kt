package com.cysarex.data.entity

/**
 * State of a bank connection, by the status code that the aggregator gives the item (0 when the
 * last refresh went fine).
 */
enum class AccountStatus(val value: Int) {
    OK(0),
    LOGIN_FAILED(402),
    NEED_HUMAN_ACTION(429),
    NEED_PASSWORD_ROTATION(430),
    COULD_NOT_REFRESH(1003),
    NOT_SUPPORTED(1005),
    NEED_MANUAL_REFRESH(1010),
    PRO_ACCOUNT_LOCKED(1100);

    /** The status code, as stored with the account. */
    val statusCode: Int get() = value

    val code: Int get() = value

    /** The last refresh went fine. */
    val isActive: Boolean get() = this == OK

    /** The bank refused the credentials. */
    val isRequiresLogin: Boolean get() = this == LOGIN_FAILED || this == NEED_PASSWORD_ROTATION

    /** The user has to act on the bank's side (a message to read, terms to accept). */
    val isRequiresAction: Boolean get() = this == NEED_HUMAN_ACTION

    /** The refresh waits on a strong authentication that the user has to give. */
    val isPending: Boolean get() = this == NEED_MANUAL_REFRESH

    companion object {
        /** The status of this code; an unknown code counts as [COULD_NOT_REFRESH]. */
        @JvmStatic
        fun fromCode(code: Int): AccountStatus =
            entries.firstOrNull { it.value == code } ?: COULD_NOT_REFRESH
    }
}
