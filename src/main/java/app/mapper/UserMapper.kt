/*
 * Converts user data between network JSON and domain types in both directions. Profile edits and
 * settings go out as JSON, while user, plan, profile, social, settings, sponsee and sponsorship
 * objects are built from JSON. toUser composes toUserProfile, toUserSocial and toUserPlan, and
 * each of these returns null when its JSON part is null. Text naming an enum is matched by exact
 * entry name.
 */
package app.mapper

import com.cysarex.data.entity.BankValidationStatus
import com.cysarex.data.entity.Gender
import com.cysarex.data.entity.Sponsee
import com.cysarex.data.entity.User
import com.cysarex.data.entity.UserPlan
import com.cysarex.data.entity.UserProfile
import com.cysarex.data.entity.UserSettings
import com.cysarex.data.entity.UserSocial
import com.cysarex.data.entity.UserSponsorship
import com.cyrotia.network.dto.auth.UserJson
import com.cyrotia.network.dto.json.ProductType
import com.cyrotia.network.dto.json.UserPlanJson
import com.cyrotia.network.dto.json.UserProfileJson
import com.cyrotia.network.dto.json.UserSocialJson
import com.cyrotia.network.dto.user.EditUserProfileJson
import com.cyrotia.network.dto.user.SponseeUserJson
import com.cyrotia.network.dto.user.UserSettingsJson
import com.cyrotia.network.dto.user.UserSponsorshipJson

class UserMapper {

    /**
     * Gender is written as its enum name and birthday through toString. A null gender or birthday
     * stays null, and the other fields are copied as they are.
     */
    fun toEditUserProfileJson(userProfile: UserProfile): EditUserProfileJson {
        return EditUserProfileJson(
            gender = userProfile.gender?.name, birthday = userProfile.birthday?.toString(),
            country = userProfile.country, zipcode = userProfile.zipcode,
            phoneNumber = userProfile.phoneNumber, firstName = userProfile.firstName,
            interestedIn = userProfile.interestedIn
        )
    }

    /**
     * Field-for-field inverse of toUserSettings, so settings sent and received keep the same
     * values.
     */
    fun toUserSettingsJson(userSettings: UserSettings): UserSettingsJson {
        return UserSettingsJson(
            isHideInternalTransfer = userSettings.isHideInternalTransfer,
            isMoveWagesNextMonth = userSettings.isMoveWagesNextMonth,
            defaultCurrencyCode = userSettings.defaultCurrencyCode,
            isOverrideCurrency = userSettings.isOverrideCurrency, mixpanelId = userSettings.mixpanelId,
            budgetStartingDay = userSettings.budgetStartingDay,
        )
    }

    /**
     * Surrounding whitespace is trimmed from the first name, so "  Sam " becomes "Sam". A null
     * name stays null.
     */
    fun toSponsee(sponseeJson: SponseeUserJson): Sponsee {
        return Sponsee(
            userId = sponseeJson.id,
            firstName = sponseeJson.firstName?.trim()
        )
    }

    fun toUser(json: UserJson): User {
        return User(
            uuid = json.uuid,
            id = json.id,
            email = json.email,
            registerDate = json.registerDate,
            userProfile = toUserProfile(json.userProfileJson),
            userSocial = toUserSocial(json.userSocialJson),
            hasPassword = json.hasPassword,
            trialUsed = json.trialUsed,
            userPlan = toUserPlan(json.userPlanJson),
            acceptedCGUDate = json.acceptedCGUDate,
        )
    }

    /**
     * A null plan yields null. Otherwise type must be present and equal a ProductType entry name
     * exactly. A null type throws NullPointerException through !!, and unknown text makes valueOf
     * throw IllegalArgumentException. Either exception ends the whole toUser call.
     */
    fun toUserPlan(json: UserPlanJson?): UserPlan? {
        return json?.let {
            UserPlan(
                type = ProductType.valueOf(json.type!!),
                expirationDate = json.expirationDate,
                renewable = json.renewable,
                seller = json.seller,
            )
        }
    }

    /**
     * A profile with no gender maps to a null gender. Gender must
     * match an enum name exactly.
     */
    fun toUserProfile(json: UserProfileJson?): UserProfile? {
        // Gender.valueOf throws IllegalArgumentException for text that names no entry. An
        // unexpected gender therefore fails this mapping, and any toUser call around it, rather
        // than becoming null.
        return json?.let {
            UserProfile(
                gender = json.gender?.let { Gender.valueOf(it) },
                birthday = json.birthday,
                country = json.country,
                zipcode = json.zipcode,
                phoneNumber = json.phoneNumber,
                firstName = json.firstName,
                interestedIn = json.interestedIn
            )
        }
    }

    fun toUserSettings(json: UserSettingsJson): UserSettings {
        return UserSettings(
            isHideInternalTransfer = json.isHideInternalTransfer,
            isMoveWagesNextMonth = json.isMoveWagesNextMonth,
            defaultCurrencyCode = json.defaultCurrencyCode,
            isOverrideCurrency = json.isOverrideCurrency,
            mixpanelId = json.mixpanelId,
            budgetStartingDay = json.budgetStartingDay,
        )
    }


    /**
     * The referral figures come as text; one that is no number becomes null.
     */
    fun toUserSocial(json: UserSocialJson?): UserSocial? {
        // For example, a referred value of "12" gives 12, while "12.5" or "abc" give null.
        // hasBeenReferred is copied unchanged.
        return if (json == null) null
        else UserSocial(
            referred = json.referred?.toIntOrNull(),
            score = json.score?.toIntOrNull(),
            hasBeenReferred = json.hasBeenReferred,
        )
    }

    fun toSponsorship(sponsorshipJson: UserSponsorshipJson): UserSponsorship {
        return UserSponsorship(
            userId = sponsorshipJson.userId,
            sponsorCode = sponsorshipJson.sponsorCode,
            nbSponsored = sponsorshipJson.nbSponsored,
            maxSponsees = sponsorshipJson.maxSponsees,
            status = BankValidationStatus.entries.firstOrNull {
                // The elvis binds before ==, so a null status is compared as an empty string,
                // which no enum entry name can equal. Both a null and an unknown status therefore
                // give a null status instead of an error.
                it.name == sponsorshipJson.status ?: ""
            },
            rewardSponsor = sponsorshipJson.rewardSponsor,
            rewardSponsee = sponsorshipJson.rewardSponsee,
            registrationDate = sponsorshipJson.registrationDate,
        )
    }
}
