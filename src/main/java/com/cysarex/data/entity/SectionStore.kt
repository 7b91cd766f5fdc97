/*
 * Holds a campaign section's content and call-to-action; every field has a default, and expiredAt
 * defaults to the moment of construction.
 */
package com.cysarex.data.entity

import com.cysarex.utils.date.BkDateTime

data class SectionStore(
    val id: Long = 0,
    val campaignName: String = "",
    val imageUrl: String = "",
    val sectionTitle: String = "",
    val title: String = "",
    val description: String = "",
    val ctaLabel: String = "",
    val ctaUrl: String = "",
    val ctaType: String = "",
    val expiredAt: BkDateTime = BkDateTime.now(),
    val type: String = ""
)
