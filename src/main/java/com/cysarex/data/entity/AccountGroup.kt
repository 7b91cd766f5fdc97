package com.cysarex.data.entity

/**
 * This class define the type of group for accounts
 */
enum class AccountGroup(val value: Int) {
    NONE(0),
    IN_PROGRESS(1),
    OTHER_ACCOUNTS(2);

    companion object AccountGroupLookup {

        @JvmStatic
        fun findByValue(value: Int) = entries.first { it.value == value }
    }

}
