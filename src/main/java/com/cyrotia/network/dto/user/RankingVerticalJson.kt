/*
 * Gson model of seven nullable integers, one per JSON key; as a plain class, not a data class, its
 * equality is by reference.
 */
package com.cyrotia.network.dto.user

import com.google.gson.annotations.SerializedName

class RankingVerticalJson(
	@SerializedName("saving")
	val saving: Int?,
	@SerializedName("bank")
	val bank: Int?,
	@SerializedName("loan")
	val loan: Int?,
	@SerializedName("premium")
	val premium: Int?,
	@SerializedName("bill")
	val bill: Int?,
	@SerializedName("cashback")
	val cashback: Int?,
	@SerializedName("budget")
	val budget: Int?,
)
