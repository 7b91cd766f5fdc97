/*
 * Describes a bank with its login fields, branding, capabilities, account types, scoring and child
 * entries, and derives checks from them such as the first child's details and how many children
 * exist.
 */
package com.cysarex.data.entity

import com.cysarex.data.bank.Capabilities

data class Bank(
    val id: Long,
    val name: String?,
    val parentName: String?,
    val fields : List<BankFormField>?,
    val url :String?,
    var children: List<BankChildren>,
    val countryIso2: String,
    val logoUrl: String?,
    val transferEnabled: Boolean,
    val logoUrlHome: String?,
    val primaryColor: String?,
    val secondaryColor: String?,
    val isHighlighted: Boolean,
    val deeplink: String?,
    val accountTypes: List<AccountType>,
    val authenticationType: AuthenticationType?,
    val capabilities: List<Capabilities>,
    val ordinal: Int,
    val score: Float?,
    val ranking: Int?,
    val isNew: Boolean,
    val isPremium: Boolean,
    val isDisable: Boolean,
    val scaType: SyncFrequency
) {

  /**
   * Reads children[0], so this and the next two properties throw when children is empty; check
   * hasNoChildren or hasSingleChild first.
   */
  val childId: Long get() = children[0].id

  val childAuthenticationType: AuthenticationType? get() = children[0].authenticationType

  val childLoginFormUrl: String? get() = children[0].loginFormUrl

  val hasSingleChild: Boolean get() = children.size == 1

  val hasNoChildren: Boolean get() = children.isEmpty()

  /**
   * True when some account type is current and also secondary or primary holder; an empty list
   * gives false.
   */
  val hasMatchingAccountType: Boolean
    get() = accountTypes.any { it.isCurrent && it.isSecondary || it.isCurrent && it.isPrimaryHolder || it.isCurrent && it.isSecondary && it.isPrimaryHolder }

  val hasScoreAndRanking: Boolean get() = score != null && ranking != null
}
