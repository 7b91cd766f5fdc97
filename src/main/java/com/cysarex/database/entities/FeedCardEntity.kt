/*
 * Models one feed card as an immutable value, joining identity, status and ordering fields with
 * nested account, transaction, action and subscription entities and display data.
 */
package com.cysarex.database.entities

const val FEED_CARD_TABLE_NAME = "feed_card"

/**
 * Equality and copy cover every field, nested lists included; only sectionDate and campaignName
 * accept null.
 */
data class FeedCardEntity(
    val id: Long,
    val status: Int,
    val type: Int,
    val sectionDate: String?,
    val ordinal: Int,

    val transactions: List<TransactionEntity>,
    val cardAccounts: List<CardAccountEntity>,
    val singleCardAccount: CardAccountEntity,

    val amount: Double,
    val negativeThreshold: Boolean,
    val threshold: Double,
    val contentUrl: String,
    val contentLabel: String,
    val actionLink: String,
    val title: String,
    val subtitle: String,
    val labelType: Int,
    val isDebit: Boolean,
    val isPro: Boolean,
    val campaignName: String?,
    val featured: Boolean,
    val cardAction: CardActionEntity,

    val subscriptions: List<SubscriptionEntity>,
    val vertical: String
)
