/*
 * Declares suspending user calls: reads and updates of the profile, preferences and properties,
 * plus reads of ranking, savings recommendation, debt ratio, profile snapshot and info, and legal
 * acceptance. Every call returns a Result, and every update yields Result<Unit>.
 */
package api

import com.cysarex.data.userproperties.AcceptLegalJson
import com.cyrotia.network.dto.user.SavingsRecommendJson
import com.cyrotia.network.dto.user.UserPreferencesJson
import com.cyrotia.network.dto.user.UserProfileDebtRatioJson
import com.cyrotia.network.dto.user.UserProfileJson
import com.cyrotia.network.dto.user.UserPropertiesJson
import com.cyrotia.network.dto.user.VerticalRankinJson

interface UserApi {
    suspend fun getUserProfile(): Result<UserProfileJson>
    suspend fun updateUserProfile(userProfileJson: UserProfileJson): Result<Unit>

    suspend fun updateUserPreferences(preferencesJson: UserPreferencesJson): Result<Unit>
    suspend fun getUserPreferences(): Result<UserPreferencesJson>

    suspend fun getVerticalRanking(): Result<VerticalRankinJson>

    suspend fun getSavingsRecommend(): Result<SavingsRecommendJson>
    /**
     * Returns the same UserProfileJson type as getUserProfile and getUserProfileInfo, so callers
     * cannot tell these variants apart by type alone.
     */
    suspend fun getUserProfileSnapshot(): Result<UserProfileJson>
    suspend fun updateUserProperties(userPropertiesJson: UserPropertiesJson): Result<Unit>
    suspend fun getUserProperties(): Result<UserPropertiesJson>

    suspend fun getUserProfileDebtRatio(): Result<UserProfileDebtRatioJson>
    suspend fun getUserProfileInfo(): Result<UserProfileJson>

    suspend fun getLegalAcceptance(): Result<AcceptLegalJson>
}
