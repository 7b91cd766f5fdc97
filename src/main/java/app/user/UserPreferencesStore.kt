/*
 * Maps a User, its profile, social info and plan, and UserSettings to and from separate
 * EncryptedPreferences entries, one key per field, building fresh objects on each read. The plan
 * is also held in a BehaviorSubject, seeded from preferences when the store is created and
 * replaced each time saveUser writes a non-null plan. saveUser, saveUserProfile, saveEmail and
 * saveSettings each write a different subset of keys, and getUser reads keys from several of them.
 */
package app.user

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import com.cysarex.data.entity.UserPlan
import com.cysarex.data.entity.UserProfile
import com.cysarex.data.entity.UserSettings
import com.cysarex.data.entity.UserSocial
import com.cysarex.data.entity.User
import com.cysarex.data.entity.Gender
import com.cysarex.data.repository.MixpanelIdStore
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.dto.json.ProductType
class UserPreferencesStore(
    private val preferences: EncryptedPreferences,
    private val mixpanelRepository: MixpanelIdStore
) {
    companion object

    /**
     * Holds the latest plan; only init and saveUser put values into it.
     */
    private val userPlanSubject: Subject<UserPlan> = BehaviorSubject.create()
    /**
     * Refers to the same BehaviorSubject instance, which is why the cast in init succeeds.
     */
    private val userPlanStream: Observable<UserPlan> = userPlanSubject

    /**
     * Declared after both properties because Kotlin runs initialisers and init blocks in source
     * order; placed earlier, the subject would still be null here.
     */
    init {
        // Seed the stream with the plan currently stored in the preferences
        (userPlanStream as Subject<UserPlan>).onNext(readUserPlan())
    }
    /**
     * The type is the ProductType constant whose name equals the stored string exactly; a missing
     * or unmatched name gives a null type rather than an error.
     */
    private fun readUserPlan(): UserPlan
            = UserPlan(
            type = ProductType.entries.firstOrNull { it.name == preferences.getString(Entry.USER_PLAN_TYPE) },
            expirationDate = BkDateTime.formatOrNull(preferences.getString(Entry.USER_PLAN_EXPIRATION_DATE)),
            renewable = preferences.getBoolean(Entry.USER_PLAN_RENEWABLE),
            seller = preferences.getString(Entry.USER_PLAN_SELLER)
    )

    /**
     * Reads the same keys that saveUser and saveUserProfile write, so a key changed in one of them
     * must change in all three.
     */
    private fun readUserProfile(): UserProfile = UserProfile(
            gender = Gender.fromName(preferences.getString(Entry.USER_PROFILE_GENDER)),
            birthday = BkDateTime.formatOrNull(preferences.getString(Entry.USER_PROFILE_BIRTHDAY)),
            country = preferences.getString(Entry.USER_PROFILE_COUNTRY),
            zipcode = preferences.getString(Entry.USER_PROFILE_ZIPCODE),
            phoneNumber = preferences.getString(Entry.USER_PROFILE_PHONE_NUMBER),
            firstName = preferences.getString(Entry.USER_PROFILE_FIRST_NAME),
            interestedIn = preferences.getStringList(Entry.USER_PROFILE_INTERESTED_IN)
    )

    /**
     * Falls back to 0, 0 and false for entries never written, for example when saveUser got a null
     * userSocial.
     */
    private fun readSocialInfo(): UserSocial = UserSocial(
            referred = preferences.getInt(Entry.USER_SOCIAL_REFERRED, 0),
            score = preferences.getInt(Entry.USER_SOCIAL_SCORE, 0),
            hasBeenReferred = preferences.getBoolean(Entry.USER_SOCIAL_HAS_BEEN_REFERRED, false)
    )

    /**
     * budgetStartingDay falls back to 1 when unset; mixpanelId is read from preferences here,
     * while saveSettings hands it to MixpanelIdStore instead of writing it.
     */
    fun getSettings(): UserSettings {
        return UserSettings(
            isHideInternalTransfer = preferences.getBoolean(Entry.USER_SETTINGS_HIDE_INTERNAL_TRANSFER),
            isMoveWagesNextMonth = preferences.getBoolean(Entry.USER_SETTINGS_MOVE_WAGES_NEXT_MONTH),
            defaultCurrencyCode = preferences.getString(Entry.USER_SETTINGS_DEFAULT_CURRENCY_CODE),
            isOverrideCurrency = preferences.getBoolean(Entry.USER_SETTINGS_OVERRIDE_CURRENCY),
            mixpanelId = preferences.getString(Entry.USER_SETTINGS_MIXPANEL_ID),
            budgetStartingDay = preferences.getInt(Entry.USER_BUDGET_STARTING_DAY, 1)
        )
    }

    fun getUser(): User {
        // A true QA_UNACCEPTED_CGU_DATE flag forces a null acceptance date whatever is stored.
        val acceptedCGUDateUnchecked =  preferences.getBoolean(Entry.QA_UNACCEPTED_CGU_DATE, false).let {
            if (!it) {
                Entry.USER_ACCEPTED_CGU_DATE.also {
                    // return@let leaves the outer let with null, so BkDateTime is never built from
                    // a missing entry.
                    if (!preferences.containsAll(it))
                        return@let null
                }.let { e ->
                    BkDateTime(preferences.getString(e))
                }
            } else null
        }

        // uuid and id both come from USER_ID; email comes from the key only saveEmail writes, and
        // registerDate uses the fixed fallback timestamp when none is stored.
        return User(
            uuid = preferences.getString(Entry.USER_ID),
            id = preferences.getString(Entry.USER_ID),
            email = preferences.getString(Entry.EMAIL),
            registerDate = BkDateTime(preferences.getString(Entry.USER_REGISTER_DATE, "2012-04-01T16:21:11.992Z")),
            userProfile = readUserProfile(),
            userSocial = readSocialInfo(),
            hasPassword = preferences.getBoolean(Entry.USER_HAS_PASSWORD),
            trialUsed = preferences.getBoolean(Entry.USER_TRIAL_USED),
            userPlan = readUserPlan(),
            acceptedCGUDate = acceptedCGUDateUnchecked
        )
    }

    /**
     * A null userProfile, userSocial or userPlan skips its whole block, leaving the previously
     * stored entries for that part in place; email and password are not written here.
     */
    fun saveUser(user: User): Unit = with(preferences) {
        putNullableString(Entry.USER_ID, user.uuid)
        putNullableBoolean(Entry.USER_HAS_PASSWORD, user.hasPassword)
        putNullableString(Entry.USER_REGISTER_DATE, user.registerDate?.toString())
        putNullableString(Entry.USER_ACCEPTED_CGU_DATE, user.acceptedCGUDate?.toString())

        user.userProfile?.let {
            putNullableString(Entry.USER_PROFILE_GENDER, it.gender?.name)
            putNullableString(Entry.USER_PROFILE_BIRTHDAY, it.birthday?.toString())
            putNullableString(Entry.USER_PROFILE_COUNTRY, it.country)
            putNullableString(Entry.USER_PROFILE_ZIPCODE, it.zipcode)
            putNullableString(Entry.USER_PROFILE_PHONE_NUMBER, it.phoneNumber)
            putNullableString(Entry.USER_PROFILE_FIRST_NAME, it.firstName)
            putNullableList(Entry.USER_PROFILE_INTERESTED_IN, it.interestedIn)
        }

        user.userSocial?.let {
            putNullableInt(Entry.USER_SOCIAL_REFERRED, it.referred)
            putNullableInt(Entry.USER_SOCIAL_SCORE, it.score)
            putNullableBoolean(Entry.USER_SOCIAL_HAS_BEEN_REFERRED, it.hasBeenReferred)
        }

        putBoolean(Entry.USER_TRIAL_USED, user.trialUsed)

        user.userPlan?.let {
            putNullableString(Entry.USER_PLAN_TYPE, it.type?.name)
            putNullableString(Entry.USER_PLAN_EXPIRATION_DATE, it.expirationDate?.toString())
            putBoolean(Entry.USER_PLAN_RENEWABLE, it.renewable)
            putNullableString(Entry.USER_PLAN_SELLER, it.seller)
            // Emitted after the plan entries are written, so the subject and a fresh readUserPlan
            // agree; qualified with the store because with makes preferences the implicit
            // receiver.
            this@UserPreferencesStore.userPlanSubject.onNext(it)
        }
    }

    /**
     * The mixpanel id goes through mixpanelRepository, between the currency and budget writes,
     * rather than to USER_SETTINGS_MIXPANEL_ID directly.
     */
    fun saveSettings(settings: UserSettings) = with(preferences) {
        putBoolean(Entry.USER_SETTINGS_HIDE_INTERNAL_TRANSFER, settings.isHideInternalTransfer)
        putBoolean(Entry.USER_SETTINGS_MOVE_WAGES_NEXT_MONTH, settings.isMoveWagesNextMonth)
        putNullableString(Entry.USER_SETTINGS_DEFAULT_CURRENCY_CODE, settings.defaultCurrencyCode)
        putBoolean(Entry.USER_SETTINGS_OVERRIDE_CURRENCY, settings.isOverrideCurrency)
        mixpanelRepository.updateMixpanelId(settings.mixpanelId)
        putInt(Entry.USER_BUDGET_STARTING_DAY, settings.budgetStartingDay)
    }

    /**
     * Writes only the email of the given user; none of its other fields is stored.
     */
    fun saveEmail(user: User) = with(preferences) {
        putNullableString(Entry.EMAIL, user.email)
    }

    fun savePassword(newPassword: String) = with(preferences) {
        putNullableString(Entry.PASSWORD, newPassword)
    }

    /**
     * Unlike saveUser, each null field is skipped, so a profile with only firstName set updates
     * that one key and keeps the rest; a null value never clears a stored entry here.
     */
    fun saveUserProfile(userProfile: UserProfile) = with(preferences) {        
        userProfile.gender?.let { gender: Gender -> putString(Entry.USER_PROFILE_GENDER, gender.name) }
        userProfile.birthday?.let { birthday: BkDateTime -> putNullableString(Entry.USER_PROFILE_BIRTHDAY, birthday.toString()) }
        userProfile.country?.let { country: String -> putNullableString(Entry.USER_PROFILE_COUNTRY, country) }
        userProfile.zipcode?.let { zipcode: String -> putNullableString(Entry.USER_PROFILE_ZIPCODE, zipcode) }
        userProfile.phoneNumber?.let { phoneNumber: String -> putNullableString(Entry.USER_PROFILE_PHONE_NUMBER, phoneNumber) }
        userProfile.firstName?.let { firstName: String -> putNullableString(Entry.USER_PROFILE_FIRST_NAME, firstName) }
        userProfile.interestedIn?.let { interestedIn: List<String> -> putNullableList(Entry.USER_PROFILE_INTERESTED_IN, interestedIn) }
        // Makes Unit the block's value; otherwise the trailing ?.let would make the inferred
        // return type Unit?.
        Unit
    }
}
