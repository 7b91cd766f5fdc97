package com.cyrotia.network.dto.bank

import serialization.JsonFieldName

data class BankParentJson constructor(
    @field:JsonFieldName("name")
    val name: String,

    @field:JsonFieldName("logo_url")
    val logoUrl: String?,

    @field:JsonFieldName("home_icon_url")
    val homeIconUrl: String,

    @field:JsonFieldName("banks")
    val banks: List<BankJson>,

    @field:JsonFieldName("is_highlighted")
    val isHighlighted: Boolean,

    @field:JsonFieldName("score")
    val score: Float?,

    @field:JsonFieldName("ranking")
    val ranking: Int?,

    @field:JsonFieldName("is_new")
    val isNew: Boolean,

    @field:JsonFieldName("is_premium")
    val isPremium: Boolean,

    @field:JsonFieldName("sca_type")
    val scaType: String,
) {

    // Equality and hashing use only the name and the highlight flag.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rather than using "is" keeps equality symmetric if a subclass
        // ever appears.
        if (other?.javaClass != javaClass) return false
        other as BankParentJson
        if (name != other.name) return false
        if (isHighlighted != other.isHighlighted) return false
        return true
    }

    override fun hashCode(): Int {
        // This hash mixes only name and isHighlighted, matching equals. Two parents that differ
        // only in banks, score or ranking still collapse to one key in sets and maps.
        var result = name.hashCode()
        result = 31 * result + isHighlighted.hashCode()
        return result
    }
}
