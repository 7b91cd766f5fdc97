package com.cyrotia.network.dto.user

import serialization.JsonFieldName

/**
 * The ranking_vertical key may be absent or null, giving a null rankingVertical.
 */
data class VerticalRankinJson(@field:JsonFieldName("ranking_vertical") val rankingVertical: RankingVerticalJson?)
