/*
 * Defines a Room table describing a bank, keyed by an id that the caller supplies rather than one
 * that is generated. Each row holds display data, links, form fields, capabilities and status
 * flags.
 */
package com.cysarex.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

const val BANK_TABLE_NAME = "bank"

@Entity(
    tableName = BANK_TABLE_NAME,
)
/**
 * The list-typed columns, formFields, capabilities and accountTypes, need Room type converters,
 * because Room cannot persist lists directly.
 */
data class BankEntity(
    @PrimaryKey
    val id: Long,
    val ordinal: Int,
    val name: String,
    val normalizedName: String,
    val countryCode: String,
    val primaryColor: String?,
    val secondaryColor: String?,
    val logoUrl: String,
    val homeIconUrl: String,
    val parentBankId: Long?,
    val deeplink: String?,
    val formFields: List<BankFormFieldEntity>,
    val authenticationType: String,
    val capabilities: List<String>,
    val accountTypes: List<String>,
    val isHighlighted: Boolean,
    val transferEnabled: Boolean,
    val loginFormUrl: String?,
    val parentName: String,
    val score: Float?,
    val ranking: Int?,
    val isNew: Boolean,
    val isPremium: Boolean,
    val isDisabled: Boolean,
    val scaType: String,
)
