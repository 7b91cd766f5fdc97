/*
 * Sits between a remote user API and a local preference store: reads return remote flows, and
 * writes send a request and then copy the accepted value into the local store. Remote calls come
 * back as a Flow of Result, and the onEach steps save to the store as values pass through, so
 * nothing is stored until the returned flow is collected. Sponsee and sponsorship reads map JSON
 * to entities through the mapper and pass failures on as the same exception. Profile and settings
 * edits are also offered as RxJava Observables of Resource, converted with mapToResults and
 * asObservable.
 */
package app.user

import com.cysarex.data.entity.Gender
import com.cysarex.data.entity.Sponsee
import com.cysarex.data.entity.User
import com.cysarex.data.entity.UserProfile
import com.cysarex.data.entity.UserSettings
import com.cysarex.data.entity.UserSponsorship
import com.cysarex.utils.Resource
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.mapToResults
import com.cyrotia.network.dto.auth.UserJson
import com.cyrotia.network.dto.user.AlertsJson
import com.cyrotia.network.dto.user.DeleteUserJson
import com.cyrotia.network.dto.user.EditEmailJson
import com.cyrotia.network.dto.user.EditPasswordJson
import com.cyrotia.network.model.user.SponsorCodeJson
import com.cyrotia.network.dto.user.UserSettingsJson
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx3.asObservable
import app.mapper.UserMapper
import org.joda.time.DateTime
import repository.UserRepository2 as UserRemoteDataSource

class UserRepository(
    private val localDataSource: UserPreferencesStore,
    private val remoteDataSource: UserRemoteDataSource,
    private val mapper: UserMapper
) {
    /**
     * Read from the local store on each access rather than cached in this class.
     */
    val currentUser: User
        get() = localDataSource.getUser()

    // sponsorship state, starts empty
    private val userState: MutableStateFlow<UserSponsorship?> =
        MutableStateFlow<UserSponsorship?>(null)

    /**
     * A new remote flow is obtained on each read of this property, and nothing from it is stored
     * locally.
     */
    val alerts: Flow<Result<AlertsJson>>
        get() = remoteDataSource.getAlerts()

    // fetches the user and stores it locally on success
    fun refreshUser(): Flow<Result<UserJson>> =
        remoteDataSource.getUser().onEach {
            // Only successful results are saved, so a failure passes through and the stored user
            // stays as it was.
            if (it.isSuccess) {
                val user = it.getOrThrow()
                localDataSource.saveUser(mapper.toUser(user))
            }
        }

    val sponsees: Flow<Result<List<Sponsee>>>
        get() =
            remoteDataSource.getSponsees().map {
                // On success, the nested user of each resource becomes a Sponsee. On failure, the
                // same exception is wrapped again so that the element type changes from the JSON
                // list to List<Sponsee>.
                return@map if (it.isSuccess) {
                    Result.success(
                        it.getOrNull()!!.resources.map { json ->
                            mapper.toSponsee(json.user)
                        }
                    )
                } else {
                    Result.failure(it.exceptionOrNull()!!)
                }
            }

    val sponsorship: Flow<Result<UserSponsorship>>
        get() =
            remoteDataSource.getUserSponsorship().map {
                // Same success and failure mapping as sponsees, with the whole reply converted to
                // a UserSponsorship.
                return@map if (it.isSuccess) {
                    Result.success(mapper.toSponsorship(it.getOrNull()!!))
                } else {
                    Result.failure(it.exceptionOrNull()!!)
                }
            }

    fun applySponsorCode(
        code: String
    ): Flow<Result<UserSponsorship>> =
        remoteDataSource.applySponsorCode(SponsorCodeJson(code)).map {
            return@map if (it.isSuccess) {
                Result.success(mapper.toSponsorship(it.getOrNull()!!))
            } else {
                Result.failure(it.exceptionOrNull()!!)
            }
        }

    fun refreshSettings(): Flow<Result<UserSettingsJson>> =
        remoteDataSource.getUserSettings().onEach {
            // Settings are saved locally only when the fetch succeeds.
            if (it.isSuccess) {
                val settings = it.getOrThrow()
                localDataSource.saveSettings(mapper.toUserSettings(settings))
            }
        }

    /**
     * The new settings are the locally stored ones with one field replaced, so every other setting
     * sent to the server is whatever the store currently holds.
     */
    fun updateBudgetStartingDay(day: Int): Observable<Resource<Unit>> = updateSettings(localDataSource.getSettings().withBudgetStartingDay(day))
        .mapToResults().asObservable()

    fun updateDefaultCurrency(defaultCurrencyCode: String): Observable<Resource<Unit>> = updateSettings(localDataSource.getSettings().withDefaultCurrencyCode(defaultCurrencyCode))
        .mapToResults().asObservable()


    /**
     * Each profile edit builds a UserProfile with one named argument set, and the remaining fields
     * take their constructor defaults.
     */
    fun updateBirthday(birthday: DateTime): Observable<Resource<Unit>> = updateProfile(UserProfile(birthday = BkDateTime(birthday)))
        .mapToResults().asObservable()

    fun updateCountryCode(countryCode: String): Observable<Resource<Unit>> = updateProfile(UserProfile(country = countryCode))
        .mapToResults().asObservable()

    fun updateFirstName(firstName: String): Observable<Resource<Unit>> = updateProfile(UserProfile(firstName = firstName))
        .mapToResults().asObservable()

    fun updateGender(gender: Gender): Observable<Resource<Unit>> = updateProfile(UserProfile(gender = gender))
        .mapToResults().asObservable()


    fun updateOverrideDefaultCurrency(checked: Boolean): Observable<Resource<Unit>> = updateSettings(localDataSource.getSettings().withOverrideCurrency(checked))
        .mapToResults().asObservable()

    fun updateMoveWagesNextMonth(checked: Boolean): Observable<Resource<Unit>> = updateSettings(localDataSource.getSettings().withMoveWagesNextMonth(checked))
        .mapToResults().asObservable()

    fun updateHideInternalTransfer(checked: Boolean): Observable<Resource<Unit>> = updateSettings(localDataSource.getSettings().withHideInternalTransfer(checked))
        .mapToResults().asObservable()


    // Update
    private fun updateProfile(userProfile: UserProfile): Flow<Result<Unit>> =
        remoteDataSource.editUserProfile(
            mapper.toEditUserProfileJson(userProfile)
        ).onEach {
            // The same partial profile that was sent is passed to saveUserProfile, and only after
            // the server accepts it.
            if (it.isSuccess) {
                localDataSource.saveUserProfile(userProfile)
            }
        }

    // the settings are stored locally whatever the remote result
    private fun updateSettings(settings: UserSettings): Flow<Result<Unit>> =
        remoteDataSource.updateUserSettings(
            mapper.toUserSettingsJson(settings)
        ).onEach {
            // This runs once for each emitted result, before that result reaches the collector.
            localDataSource.saveSettings(settings)
        }

    fun changeEmail(email: String, password: String): Flow<Result<UserJson>> =
        remoteDataSource.editEmail(EditEmailJson(email, password)).onEach {
            if (it.isSuccess) {
                // The returned user JSON is mapped and passed to saveEmail rather than saveUser.
                localDataSource.saveEmail(mapper.toUser(it.getOrNull()!!))
            }
        }

    fun changePassword(currentPassword: String, newPassword: String): Flow<Result<Unit>> =
        remoteDataSource.editPassword(
            EditPasswordJson(currentPassword, newPassword)
        ).onEach {
            if (it.isSuccess) {
                // The new password is stored only when the server accepts the change, so a failed
                // change leaves the stored value untouched.
                localDataSource.savePassword(newPassword)
            }
        }

    fun updatePhoneNumber(phoneNumber: String): Observable<Resource<Unit>> = updateProfile(UserProfile(phoneNumber = phoneNumber))
        .mapToResults().asObservable()

    fun updateZipcode(zipcode: String): Observable<Resource<Unit>> = updateProfile(UserProfile(zipcode = zipcode))
        .mapToResults().asObservable()

    /**
     * Returns the remote flow as it is, and this class clears no local data on logout.
     */
    fun logout(): Flow<Result<Unit>> =
        remoteDataSource.logout()

    /**
     * The reason may be null. The return type is whatever the remote deleteUser returns, and
     * nothing local is changed here.
     */
    fun deleteUser(email: String, password: String, reason: String?) =
        remoteDataSource.deleteUser(DeleteUserJson(email, password, reason))
}
