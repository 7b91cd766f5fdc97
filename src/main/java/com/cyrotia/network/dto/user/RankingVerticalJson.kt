package com.cyrotia.network.dto.user

import serialization.JsonFieldName

/**
 * Plain class, not data: equality is by reference, and every field is a nullable Int.
 */
class RankingVerticalJson(
	@JsonFieldName("saving")
	val saving: Int?,
	@JsonFieldName("bank")
	val bank: Int?,
	@JsonFieldName("loan")
	val loan: Int?,
	@JsonFieldName("premium")
	val premium: Int?,
	@JsonFieldName("bill")
	val bill: Int?,
	@JsonFieldName("cashback")
	val cashback: Int?,
	@JsonFieldName("budget")
	val budget: Int?,
)
