/*
 * Wraps a nullable ranking_vertical object, so a response without that key yields null.
 */
package com.cyrotia.network.dto.user

import com.google.gson.annotations.SerializedName

data class VerticalRankinJson(@field:SerializedName("ranking_vertical") val rankingVertical: RankingVerticalJson?)
