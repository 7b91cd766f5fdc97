/*
 * Carries one campaign screen's content: texts, image references, a call-to-action with label, URL
 * and type, a cancel label and an expiry time.
 */
package com.cysarex.data.entity

import com.cysarex.utils.date.BkDateTime

data class TierScreen(
    val id: Long,
    val campaignName: String,
    val imageUrl: String,
    val title: String,
    val description: String,
    val ctaLabel: String,
    val ctaUrl: String,
    val ctaType: String,
    val cancelLabel: String,
    val expiredAt: BkDateTime,
    val type: String,
    val ctaImg: String,
    val ctaCancelImg: String,
)
