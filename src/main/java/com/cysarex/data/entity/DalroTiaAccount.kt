/*
 * Pairs a bank name with its alert info accounts, with hand-written value equality.
 */
package com.cysarex.data.entity

/**
 * Alert Balance Account Model
 */
class DalroTiaAccount {
    val bankName: String
    val accounts: List<DalroTiaInfoAccount>

    constructor(bankName: String, dalroTiaInfoAccount: List<DalroTiaInfoAccount>) {
        this.bankName = bankName
        accounts = dalroTiaInfoAccount
    }

    /**
     * Matches only objects of exactly this class, since the javaClass check rejects subclasses,
     * that also have the same bank name and an element-by-element equal accounts list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != DalroTiaAccount::class.java) return false

        other as DalroTiaAccount

        if (bankName != other.bankName) return false
        if (accounts != other.accounts) return false

        return true
    }

    /**
     * Uses the same two fields as equals, so equal objects always hash alike.
     */
    override fun hashCode(): Int {
        return (bankName.hashCode() * 31) + accounts.hashCode()
    }

    override fun toString(): String {
        return "DalroTiaAccount(bankName=$bankName, dalroTiaInfoAccount=$accounts)"
    }


}
