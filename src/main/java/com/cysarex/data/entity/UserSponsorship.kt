/*
 * Holds a user's sponsorship code, counts, rewards and registration date, and derives a parsed
 * date and capacity figures once at construction.
 */
package com.cysarex.data.entity

import com.cysarex.utils.date.BkDateTime

data class UserSponsorship(
	val userId: String,
	val sponsorCode: String,
	val nbSponsored: Int,
	val maxSponsees: Int,
	val status: BankValidationStatus?,
	val rewardSponsor: Double,
	val rewardSponsee: Double,
	val registrationDate: String,
	val rewardSponsorPercent: Int = 15,
) {

	val registrationDateTime = BkDateTime.parse(registrationDate)


	val isFull: Boolean = nbSponsored >= maxSponsees
	/**
	 * No clamping: with nbSponsored 12 and maxSponsees 10, isFull is true and this is -2.
	 */
	val remainingSponsees: Int = maxSponsees - nbSponsored

}
