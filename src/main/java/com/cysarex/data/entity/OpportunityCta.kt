/*
 * Holds a call-to-action whose type, url, target and flag may be null.
 */
package com.cysarex.data.entity

data class OpportunityCta(
    val type: OpportunityCtaType?,
    val url: String?,
    val target: OpportunityTarget?,
    val webViewIllustrated: Boolean?,
)
