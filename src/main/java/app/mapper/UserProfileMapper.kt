/*
 * Maps user-profile network DTOs into the app's profile sections, preferences and rankings, and
 * turns preferences back into JSON. One flat UserProfileJson feeds three sections, credit line,
 * general and mini loan, and each reads its own group of fields. Nullable JSON values get defaults
 * where the target needs one: false for preference flags and Int.MAX_VALUE for missing ranks. A
 * credit-line section can also be reshaped into a general section, and saving recommendations are
 * matched to SavingProduct entries by substring.
 */
package app.mapper

import android.annotation.SuppressLint
import app.finance.DebtRatio
import app.finance.SavingProduct
import com.cysarex.data.entity.UserPreferencesAffinity
import com.cysarex.data.entity.UserRankingVertical
import com.cyrotia.network.dto.user.RankingVerticalJson
import com.cyrotia.network.dto.user.SavingsRecommendJson
import com.cyrotia.network.dto.user.UserPreferencesJson
import com.cyrotia.network.dto.user.UserProfileDebtRatioJson
import com.cyrotia.network.dto.user.UserProfileJson
import com.cyrotia.network.dto.user.UserProfileJson.UserProfile.UserProfileCreditLine
import com.cyrotia.network.dto.user.UserProfileJson.UserProfile.UserProfileGeneral
import com.cyrotia.network.dto.user.UserProfileJson.UserProfile.UserProfileMiniLoan
import java.text.SimpleDateFormat

class UserProfileMapper {


    /**
     * Reads only the cl-prefixed fields, and several change name on the way: clJobType becomes
     * contractType, clJob becomes categoryPro, clMortgageHome becomes homeOwner and clLocationRent
     * becomes homeTenant.
     */
    fun toUserProfileCreditLine(userProfileJson: UserProfileJson): UserProfileCreditLine {

        return UserProfileCreditLine(
                firstName= userProfileJson.clFirstName,
                lastName= userProfileJson.clLastName,
                birthName= userProfileJson.clBirthName,
                genre= userProfileJson.clGenre,
                birthDay= userProfileJson.clBirthDay,
                civilStatus= userProfileJson.clStatusCivil,
                nationality= userProfileJson.clNationality,
                countryBirth= userProfileJson.clBirthCountry,
                cityBirth= userProfileJson.clBirthCity,
                departmentBirth= userProfileJson.clBirthDepartment,
                address= userProfileJson.clAddress,
                postalCode= userProfileJson.clPostalCode,
                city= userProfileJson.clCity,
                email= userProfileJson.clEmail,
                phone= userProfileJson.clPhone,
                contractType= userProfileJson.clJobType,
                categoryPro= userProfileJson.clJob,
                income= userProfileJson.clIncomeMonthly,
                pensions= userProfileJson.clPension,
                home= userProfileJson.clHome,
                homeOwner= userProfileJson.clMortgageHome,
                homeTenant= userProfileJson.clLocationRent,
                otherCharge= userProfileJson.clChargeOther,
                otherCredit= userProfileJson.clChargeLoans
        )
    }

    /**
     * Reads the general-prefixed fields, except the phone number, which comes from the unprefixed
     * phoneNumber field.
     */
    fun toUserProfileGeneral(userProfileJson: UserProfileJson): UserProfileGeneral {
        return UserProfileGeneral(
                firstName= userProfileJson.generalFirstName,
                lastName= userProfileJson.generalLastName,
                birthName= userProfileJson.generalBirthName,
                gender= userProfileJson.generalGender,
                nationality= userProfileJson.generalNationality,
                birthDate= userProfileJson.generalBirthDate,
                birthDepartment= userProfileJson.generalBirthDepartment,
                address= userProfileJson.generalAddress,
                zipCode= userProfileJson.generalZipCode,
                city= userProfileJson.generalCity,
                phoneNumber= userProfileJson.phoneNumber,
                email= userProfileJson.generalEmail
        )
    }

    /**
     * Copies the miniLoan-prefixed fields one to one into the mini-loan section.
     */
    fun toMiniLoan(userProfileJson: UserProfileJson): UserProfileMiniLoan {
        return UserProfileMiniLoan(
            startedSimulation = userProfileJson.miniLoanStartedSimulation,
            city = userProfileJson.miniLoanCity,
            email = userProfileJson.miniLoanEmail,
            phoneNumber = userProfileJson.miniLoanPhoneNumber,
            birthName = userProfileJson.miniLoanBirthName,
            address = userProfileJson.miniLoanAddress,
            firstName = userProfileJson.miniLoanFirstName,
            nationality = userProfileJson.miniLoanNationality,
            gender = userProfileJson.miniLoanGender,
            lastName = userProfileJson.miniLoanLastName,
            birthDate = userProfileJson.miniLoanBirthDate,
            birthDepartment = userProfileJson.miniLoanBirthDepartment,
            zipCode = userProfileJson.miniLoanZipCode,
            eligibility = userProfileJson.miniLoanEligibility,
            availableAmount = userProfileJson.miniLoanAvailableAmount,
            availableAmountLeft = userProfileJson.miniLoanAvailableAmountLeft,
            complianceDataTransfer = userProfileJson.miniLoanComplianceDataTransfer,
            complianceDataTransferDate = userProfileJson.miniLoanComplianceDataTransferDate,
            fundingAmount = userProfileJson.miniLoanFundingAmount,
            fundingOption = userProfileJson.miniLoanFundingOption,
            complianceCgv = userProfileJson.miniLoanComplianceCgv,
            complianceCgvDate = userProfileJson.miniLoanComplianceCgvDate,
            fundingStatus = userProfileJson.miniLoanFundingStatus,
            fundingStatusDate = userProfileJson.miniLoanFundingStatusDate
        )
    }

    /**
     * Each missing flag becomes false, so an absent preference reads as not chosen and the result
     * holds no nulls.
     */
    fun toUserPreferences(userPreferencesJson: UserPreferencesJson): UserPreferencesAffinity {
        return UserPreferencesAffinity(
                analysis = userPreferencesJson.analysis ?: false,
                accountCentralisation = userPreferencesJson.accountCentralisation ?: false,
                cashback = userPreferencesJson.cashback ?: false,
                consumerLoan = userPreferencesJson.consumerLoan ?: false,
                bills = userPreferencesJson.bills ?: false,
                bank = userPreferencesJson.bank ?: false,
                saving = userPreferencesJson.saving ?: false
        )
    }

    /**
     * Because toUserPreferences fills every flag, a round trip through it and back writes absent
     * values as explicit false.
     */
    fun toUserPreferencesJson(userPreferences: UserPreferencesAffinity): UserPreferencesJson {
        return UserPreferencesJson(
                analysis = userPreferences.analysis,
                accountCentralisation = userPreferences.accountCentralisation,
                cashback = userPreferences.cashback,
                consumerLoan = userPreferences.consumerLoan,
                bills = userPreferences.bills,
                bank = userPreferences.bank,
                saving = userPreferences.saving
        )
    }

    /**
     * A null json, or any rank it lacks, becomes Int.MAX_VALUE, which no real rank can exceed, so
     * it comes last in ascending order. For example, json with only saving = 1 gives saving 1 and
     * every other vertical Int.MAX_VALUE.
     */
    fun toRankingVertical(json: RankingVerticalJson?): UserRankingVertical = UserRankingVertical(
            saving = json?.saving ?: Int.MAX_VALUE,
            bank = json?.bank ?: Int.MAX_VALUE,
            loan = json?.loan ?: Int.MAX_VALUE,
            premium = json?.premium ?: Int.MAX_VALUE,
            bill = json?.bill ?: Int.MAX_VALUE,
            cashback = json?.cashback ?: Int.MAX_VALUE,
            budget = json?.budget ?: Int.MAX_VALUE
    )

    fun toDebtRatio(userProfileDebtRatioJson: UserProfileDebtRatioJson): DebtRatio {
        // A missing finalRate stays null instead of failing the conversion.
        return DebtRatio(finalRate = userProfileDebtRatioJson.finalRate?.toInt())
    }


    /**
     * Builds a general section from credit-line data: it reformats the birth date, maps the title
     * to a one-letter gender and wraps the address and email in lists.
     */
    @SuppressLint("SimpleDateFormat")
    fun toUserProfileGeneralFromCreditLine(userProfileCreditLine : UserProfileCreditLine): UserProfileGeneral {
        // Reformat dd/MM/yyyy to yyyy-MM-dd, keeping the raw value if it can't be parsed
        val birthDay = try {
            // Fresh formatters on each call avoid sharing SimpleDateFormat, which is not
            // thread-safe, across callers.
            val inputSdf = SimpleDateFormat("dd/MM/yyyy")
            val outputSdf = SimpleDateFormat("yyyy-MM-dd")
            // For example, 05/03/1990 becomes 1990-03-05. A null birthDay is parsed as an empty
            // string, which throws and so falls back to null. The parser is lenient by default, so
            // an out-of-range date such as 31/02/1990 rolls over to 1990-03-03.
            outputSdf.format(inputSdf.parse(userProfileCreditLine.birthDay.orEmpty()))
        } catch (e: Exception) {
            // Any exception lands here, so text such as not-a-date is passed through unchanged.
            userProfileCreditLine.birthDay
        }
        // Only the exact string Mr yields gender M; any other value, including null or a different
        // case, yields F. A null address or email becomes a one-element list holding an empty
        // string, not an empty list.
        return UserProfileGeneral(
                firstName= userProfileCreditLine.firstName,
                lastName= userProfileCreditLine.lastName,
                birthName= userProfileCreditLine.birthName,
                gender= if(userProfileCreditLine.genre == "Mr") "M" else "F",
                nationality= userProfileCreditLine.nationality,
                birthDate= birthDay,
                birthDepartment= userProfileCreditLine.departmentBirth,
                address= listOf(userProfileCreditLine.address.orEmpty()),
                zipCode= userProfileCreditLine.postalCode,
                city= userProfileCreditLine.city,
                phoneNumber= userProfileCreditLine.phone,
                email= listOf(userProfileCreditLine.email.orEmpty())

        )
    }

    /**
     * The [] check tests whether the list has an element equal to that string; it is not a
     * substring search.
     */
    fun toSavingsRecommendList(savingsRecommendJson : SavingsRecommendJson) : List<SavingProduct> {
        // A literal "[]" entry maps to the EMPTY_LIST marker
        return if(savingsRecommendJson.savingsRecommend?.contains("[]") == true) {
            listOf(SavingProduct.EMPTY_LIST)
        } else {
            // Otherwise each SavingProduct is kept when any input string contains its id as a
            // substring. Products come out in declaration order and at most once, so repeated or
            // overlapping inputs add no duplicates.
            return SavingProduct.values().map { savingProduct ->
                savingProduct.takeIf {
                    // A null savingsRecommend makes this false for every product, giving an empty
                    // list.
                    savingsRecommendJson.savingsRecommend?.any { inputString ->
                        inputString.contains(savingProduct.id)
                    } ?: false
                }
            }.mapNotNull { it }.toList()
        }
    }


}
