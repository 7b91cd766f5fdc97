/*
 * Declares the user account operations as suspend functions returning Result. They cover reading
 * the user, settings, alerts, sponsorship and sponsees, and editing the profile, email, password
 * and settings. They also cover email verification, sponsor codes and deletion. Calls with nothing
 * to return yield Result<Unit>, while applySponsorCode and editEmail hand back the updated
 * sponsorship or user.
 */
package api

import api.response.ResponseJson
import com.cyrotia.network.dto.auth.UserJson
import com.cyrotia.network.dto.user.AlertsJson
import com.cyrotia.network.dto.user.DeleteUserJson
import com.cyrotia.network.dto.user.EditEmailJson
import com.cyrotia.network.dto.user.EditPasswordJson
import com.cyrotia.network.dto.user.EditUserProfileJson
import com.cyrotia.network.dto.user.SponseeJson
import com.cyrotia.network.model.user.SponsorCodeJson
import com.cyrotia.network.dto.user.UserSettingsJson
import com.cyrotia.network.dto.user.UserSponsorshipJson

interface UserApi2 {

    suspend fun getUser(): Result<UserJson>

    suspend fun getUserSponsorship(): Result<UserSponsorshipJson>

    suspend fun sendEmailVerification(): Result<Unit>

    suspend fun confirmEmailVerification(): Result<Unit>

    suspend fun deleteUser(json: DeleteUserJson): Result<Unit>

    suspend fun applySponsorCode(json: SponsorCodeJson): Result<UserSponsorshipJson>

    suspend fun editPassword(json: EditPasswordJson): Result<Unit>

    suspend fun getUserSettings(): Result<UserSettingsJson>

    suspend fun editUserProfile(json: EditUserProfileJson): Result<Unit>

    suspend fun editEmail(json: EditEmailJson): Result<UserJson>

    suspend fun getAlerts(): Result<AlertsJson>

    /**
     * Unlike the other reads here, sponsees come wrapped in ResponseJson rather than as a bare
     * JSON type.
     */
    suspend fun getSponsees(): Result<ResponseJson<SponseeJson>>

    suspend fun updateUserSettings(json: UserSettingsJson): Result<Unit>
}
