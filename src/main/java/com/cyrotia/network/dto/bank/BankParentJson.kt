/*
 * Gson fills this from one JSON parent-bank object with its nested banks; logo_url, score and
 * ranking may be null. The overridden equals and hashCode make two parents with the same name and
 * flag equal, even when their banks or scores differ.
 */
package com.cyrotia.network.dto.bank

import com.google.gson.annotations.SerializedName

data class BankParentJson constructor(
    @field:SerializedName("name")
    val name: String,

    @field:SerializedName("logo_url")
    val logoUrl: String?,

    @field:SerializedName("home_icon_url")
    val homeIconUrl: String,

    @field:SerializedName("banks")
    val banks: List<BankJson>,

    @field:SerializedName("is_highlighted")
    val isHighlighted: Boolean,

    @field:SerializedName("score")
    val score: Float?,

    @field:SerializedName("ranking")
    val ranking: Int?,

    @field:SerializedName("is_new")
    val isNew: Boolean,

    @field:SerializedName("is_premium")
    val isPremium: Boolean,

    @field:SerializedName("sca_type")
    val scaType: String,
) {

    // Equality and hashing use only the name and the highlight flag.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other has a null class, which never matches, so null returns false here.
        if (other?.javaClass != javaClass) return false
        // The cast cannot fail after the class check, and it lets the next lines read other's
        // fields.
        other as BankParentJson
        if (name != other.name) return false
        if (isHighlighted != other.isHighlighted) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Hashing the same two fields that equals compares keeps equal objects hashing alike; for
        // name hash h and true this gives 31*h + 1231.
        result = 31 * result + isHighlighted.hashCode()
        return result
    }
}
