/*
 * Defines the Room row for one feed item, keyed by a string id. Its list and nested card columns
 * can be stored only through type converters registered with the database.
 */
package com.cysarex.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table name comes from a shared constant, so queries that use it stay in step with this
 * entity.
 */
@Entity(
    tableName = FEED_TABLE_NAME,
)
/**
 * Since id is the only primary key, no two stored feed rows share an id. Nullable properties map
 * to nullable columns.
 */
data class FeedEntity(
    @PrimaryKey
    val id: String,
    val status: Int,
    val type: Int,
    val sectionDate: String,
    val createdAt: String?,
    val ordinal: Int,
    val transactionsIds: List<Long>,
    val campaignTypes: List<String>,
    val cardAccounts: List<CardAccountEntity>,
    val singleCardAccount: CardAccountEntity?,
    val amount: Double?,
    val negativeThreshold: Boolean?,
    val threshold: Double?,
    val contentUrl: String?,
    val contentLabel: String?,
    val actionLink: String?,
    val title: String?,
    val subtitle: String?,
    val labelType: Int?,
    val isDebit: Boolean?,
    val isPro: Boolean?,
    val campaignName: String?,
    val name: String?,
    val imageUrl: String?,
    val ctaType: Int,
    val ctaUrl: String?,
    val ctaLabel: String?,
    val isPromotedCard: Boolean,
    val validationLabel: String?,
    val showValidation: Boolean,
    val backgroundColor: String?,
    val leftData: CardDataEntity?,
    val rightData: CardDataEntity?,
    val vertical: String?,
    val recurringTransactionIds: List<Long>,
)
