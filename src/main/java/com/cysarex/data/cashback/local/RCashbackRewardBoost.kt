/*
 * Realm-stored record of one cashback reward boost, keyed by an integer id, that maps itself to
 * the domain RewardsBoost; the stored status string is turned into a status value through
 * RewardsBoostStatus.fromRaw.
 */
package com.cysarex.data.cashback.local

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import com.cysarex.data.cashback.RewardsBoost

open class RCashbackRewardBoost(
    @PrimaryKey var id: Int = 0,
    var status: String = "",
    var remaining: Int = 0,
    var expirationDateStr: String? = null,
    var merchantId: String? = null,
    var cashbackType: String? = null
) : RealmObject() {

    /**
     * The id is dropped when mapping to the domain object, so two rows with equal other fields
     * produce equal-looking boosts.
     */
    fun toDomain() = RewardsBoost(
        RewardsBoostStatus.fromRaw(status),
        remaining,
        expirationDateStr,
        merchantId,
        cashbackType
    )
}
