/*
 * Holds an account's identity, profile, plan and registration data, and derives one-week
 * registration flags from registerDate.
 */
package com.cysarex.data.entity

import com.cysarex.utils.date.BkDateTime

data class User(
    val uuid: String?,
    val id: String?,
    val email: String?,
    val registerDate: BkDateTime?,
    val userProfile: UserProfile?,
    val userSocial: UserSocial?,
    val hasPassword: Boolean?,
    val trialUsed: Boolean?,
    val userPlan: UserPlan?,
    val acceptedCGUDate: BkDateTime?,
) {
    /**
     * Evaluated once at construction against the current time, so these flags don't change as time
     * passes; both are false when registerDate is null.
     */
    val olderThanOneWeek = registerDate != null && registerDate.isBefore(BkDateTime.now().minusDays(7))
    val recentlyRegistered = registerDate != null && registerDate.isAfter(BkDateTime.now().minusDays(7))
    /**
     * Null unless the user registered within the past seven days.
     */
    val remainingTrialDays: Int? = when {
        recentlyRegistered && registerDate != null-> registerDate.nbDaysBetweenDates(registerDate.plusDays(7))
        else -> null
    }
}
