/*
 * Holds one opportunity record as an immutable data class: creation and update instants, a
 * priority, statuses, display text and image fields, plus flat string groups for call-to-action,
 * target, questions and unavailable states.
 */
package com.cysarex.database.entities

import kotlinx.datetime.Instant

/**
 * Generated equality and copy cover every property, including the dataFields list.
 */
data class OpportunityEntity(
    val id: Int,
    val createdAt: Instant,
    val updatedAt: Instant,
    val priority: Long,
    val status: String,
    val userStatus: String,
    val title: String,
    val subtitle: String,
    val imageUrl: String,
    val imageBackgroundColor: String,
    val dataFields: List<OpportunityDataField>,

    val ctaType: String,
    val ctaUrl: String,
    val ctaWebViewIllustrated: Boolean,

    val targetType: String,
    val targetText: String,
    val targetUrl: String,

    val questionsType: String,
    val questionsTitle: String,
    val questionsSubtitle: String,
    val questionsUrl: String,

    val unavailableTitle: String,

    )
