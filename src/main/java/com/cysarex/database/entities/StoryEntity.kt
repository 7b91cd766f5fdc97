/*
 * Defines a story record whose optional id lists and cashback amounts default to null, alongside
 * its table-name constant.
 */
package com.cysarex.database.entities

import kotlinx.datetime.Instant

const val STORY_TABLE_NAME = "story"

/**
 * Only id is a var, so it can be reassigned after construction.
 */
data class StoryEntity(var id: String, val type: String, val state: String, val createdAt: Instant, val transactions: List<Long>? = null, val cardAccounts: List<Long>? = null, val cashbackValidated: Double? = null, val cashbackPending: Double? = null, val threshold: Double? = null)
