/*
 * Holds the credit line form as mutable fields and converts it between three shapes. The server
 * profile object is read by the secondary constructor and written by toUserProfileCreditLine,
 * toCustomerJson builds the CustomerJson request body, and toFormSections builds the display
 * sections. Enum fields are stored as the nested enums and cross the network as their apiValue
 * strings, which are matched back by exact string equality. Birth dates are dd/MM/yyyy text in the
 * form, yyyy-MM-dd in the profile and a full timestamp in CustomerJson, and amounts are Ints here
 * but strings in the profile. isComplete and hasAnyValue read the current fields, so they follow
 * any change made through the var properties.
 */
package app.creditline

import app.res.StringResources
import com.cyrotia.network.dto.json.creditline.BirthJson
import com.cyrotia.network.dto.json.creditline.CustomerJson
import com.cyrotia.network.dto.json.creditline.FundsJson
import com.cyrotia.network.dto.json.creditline.JobJson
import com.cyrotia.network.dto.json.creditline.PhoneNumberJson
import com.cyrotia.network.dto.user.UserProfileJson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Model representing the complete credit line form.
 *
 * [toCustomerJson] converts this data into the JSON of the credit line
 * network call.
 */
data class CreditLineUserForm(
    var firstName: String = "",
    var lastName: String = "",
    var birthName: String = "",
    var genre: Genre? = null,
    var birthDay: String = "",
    var civilStatus: CivilStatus? = null,
    var nationality: Nationality? = null,
    var countryBirth: CountryCode? = null,
    var cityBirth: String = "",
    var departmentBirth: String = "",
    var address: String = "",
    var postalCode: String = "",
    var city: String = "",
    var email: String = "",
    var phone: String = "",
    var contractType: ContractType? = null,
    var categoryPro: JobCategory? = null,
    var income: Int? = null,
    var pensions: Int? = null,
    var home: HomeStatus? = null,
    var homeOwner: Int? = null,
    var homeTenant: Int? = null,
    var otherCharge: Int? = null,
    var otherCredit: Int? = null
) {

    /**
     * Complete alternate constructor with the server profile
     */
    constructor(userProfileCreditLine: UserProfileJson.UserProfile.UserProfileCreditLine) : this() {
        // The API format uses Locale.US, so parsing and digits stay fixed whatever the device
        // locale, while the UI format follows the default locale. For example, profile
        // "1990-04-15" becomes "15/04/1990".
        val dateApi = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val dateUi = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

        // A missing or empty phone gives "", a number that already starts with 0 is kept, and any
        // other number gets a leading 0, so "612345678" becomes "0612345678".
        val profilePhone = userProfileCreditLine.phone
        val phone =
            if (profilePhone.isNullOrEmpty())
                ""
            else if (profilePhone.startsWith("0"))
                profilePhone
            else
                "0$profilePhone"

        // this() has already set every field to its default, so each assignment here overwrites
        // it, and orEmpty turns null profile strings into "".
        firstName = userProfileCreditLine.firstName.orEmpty()
        lastName = userProfileCreditLine.lastName.orEmpty()
        birthName = userProfileCreditLine.birthName.orEmpty()
        // Enum fields are matched by exact, case-sensitive equality with apiValue, so a null or
        // unknown value leaves the field null rather than failing.
        genre = Genre.entries.firstOrNull { it.apiValue == userProfileCreditLine.genre }
        civilStatus =
            CivilStatus.entries.firstOrNull { it.apiValue == userProfileCreditLine.civilStatus }
        // A null birthDay becomes "", which parse rejects. runCatching catches any parse failure,
        // so birthDay keeps its default "" instead of the constructor throwing.
        runCatching { dateApi.parse(userProfileCreditLine.birthDay.orEmpty()) }.getOrNull()
            ?.let {
                birthDay = dateUi.format(it)
            }
        nationality =
            Nationality.entries.firstOrNull { it.apiValue == userProfileCreditLine.nationality }
        countryBirth =
            CountryCode.entries.firstOrNull { it.apiValue == userProfileCreditLine.countryBirth }
        cityBirth = userProfileCreditLine.cityBirth.orEmpty()
        departmentBirth = userProfileCreditLine.departmentBirth.orEmpty()
        address = userProfileCreditLine.address.orEmpty()
        postalCode = userProfileCreditLine.postalCode.orEmpty()
        city = userProfileCreditLine.city.orEmpty()
        email = userProfileCreditLine.email.orEmpty()
        this.phone = phone.orEmpty()
        contractType =
            ContractType.entries.firstOrNull { it.apiValue == userProfileCreditLine.contractType }
        categoryPro =
            JobCategory.entries.firstOrNull { it.apiValue == userProfileCreditLine.categoryPro }
        // Amounts arrive as strings. toIntOrNull yields null for null, empty or non-integer text
        // such as "12.5", and for values beyond Int range, so the field reads as not filled.
        income = userProfileCreditLine.income?.toIntOrNull()
        pensions = userProfileCreditLine.pensions?.toIntOrNull()
        home = HomeStatus.entries.firstOrNull { it.apiValue == userProfileCreditLine.home }
        homeOwner = userProfileCreditLine.homeOwner?.toIntOrNull()
        homeTenant = userProfileCreditLine.homeTenant?.toIntOrNull()
        otherCharge = userProfileCreditLine.otherCharge?.toIntOrNull()
        otherCredit = userProfileCreditLine.otherCredit?.toIntOrNull()
    }

    /**
     * Attempt to convert the form to a [CustomerJson] for network communication
     */
    fun toCustomerJson(): CustomerJson {
        // birthDay must be dd/MM/yyyy text. An empty or malformed value throws ParseException, and
        // the current date and time are used instead, so the request is still built.
        val d = try {
            SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(birthDay)
        } catch (e: ParseException) {
            Date()
        }
        // The parsed date has time 00:00:00 in the default time zone, so "15/04/1990" is sent as
        // 1990-04-15T00:00:00 followed by that zone's offset.
        val dateBirth = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ssZZZZZ",
            Locale.getDefault()
        ).format(d)

        // One entry tagged "mobile" is always sent, even when phone is empty.
        val telephones = listOf(PhoneNumberJson(tag = "mobile", phone))

        // Unset enums are sent as empty strings through orEmpty, never as null, and the text
        // fields are passed as they stand.
        val birth = BirthJson(
            dateBirth,
            countryBirth?.apiValue.orEmpty(),
            departmentBirth,
            cityBirth,
            birthName
        )

        val job = JobJson(
            contractType?.apiValue.orEmpty(),
            categoryPro?.apiValue.orEmpty()
        )

        // Unset amounts are sent as 0, and only one housing amount is sent, chosen by home. With
        // home TENANT and homeTenant 650 it is 650, and with OWNER_WITH_CREDIT it is homeOwner.
        // With any other status, or a null home, it is 0 even if homeOwner or homeTenant hold
        // values.
        val funds = FundsJson(
            income ?: 0,
            pensions ?: 0,
            home?.apiValue.orEmpty(),
            when (home) {
                HomeStatus.OWNER_WITH_CREDIT -> homeOwner ?: 0
                HomeStatus.TENANT -> homeTenant ?: 0
                else -> 0
            },
            otherCharge ?: 0,
            otherCredit ?: 0
        )

        // Nothing here checks isComplete, so an unfilled form still produces a CustomerJson
        // carrying empty strings and zeros.
        return CustomerJson(
            gender = genre?.apiValue.orEmpty(),
            givenName = firstName,
            familyName = lastName,
            maritalStatus = civilStatus?.apiValue.orEmpty(),
            address = address,
            zipcode = postalCode,
            city = city,
            email = email,
            phoneNumbers = telephones,
            nationality = nationality?.apiValue.orEmpty(),
            birth = birth,
            job = job,
            funds = funds
        )
    }


    /**
     * Convert the form to sections of items for display to the user.
     */
    fun toFormSections() = listOf(
        ItemFormSummary(
            category = ItemFormSummary.FormCategory.IDENTITY, sectionItems = listOf(
                ItemFormSummary.Item(
                    label = StringResources.firstNameLabel,
                    value = firstName
                ),
                ItemFormSummary.Item(
                    label = StringResources.lastNameLabel,
                    value = lastName
                ),
                ItemFormSummary.Item(
                    label = StringResources.birthDayLabel,
                    value = birthDay
                ),
                ItemFormSummary.Item(
                    label = StringResources.genreLabel,
                    value = genre
                ),
                ItemFormSummary.Item(
                    label = StringResources.civilStatusLabel,
                    value = civilStatus
                ),
                ItemFormSummary.Item(
                    label = StringResources.nationalityLabel,
                    value = nationality
                ),
                ItemFormSummary.Item(
                    label = StringResources.countryBirthLabel,
                    value = countryBirth
                ),
                ItemFormSummary.Item(
                    label = StringResources.cityBirthLabel,
                    value = cityBirth
                ),
                ItemFormSummary.Item(
                    label = StringResources.departmentBirthLabel,
                    value = departmentBirth
                ),
            )
        ),
        ItemFormSummary(
            category = ItemFormSummary.FormCategory.HOME, sectionItems = listOf(
                ItemFormSummary.Item(
                    label = StringResources.addressLabel,
                    value = address
                ),
                ItemFormSummary.Item(
                    label = StringResources.postalCodeLabel,
                    value = postalCode
                ),
                ItemFormSummary.Item(
                    label = StringResources.cityLabel,
                    value = city
                )
            )
        ),
        ItemFormSummary(
            category = ItemFormSummary.FormCategory.CONTACT, sectionItems = listOf(
                ItemFormSummary.Item(
                    label = StringResources.emailLabel,
                    value = email
                ),
                ItemFormSummary.Item(
                    label = StringResources.phoneLabel,
                    value = phone
                )
            )
        ),
        ItemFormSummary(
            category = ItemFormSummary.FormCategory.JOB, sectionItems = listOf(
                ItemFormSummary.Item(
                    label = StringResources.contractTypeLabel,
                    value = contractType
                ),
                ItemFormSummary.Item(
                    label = StringResources.categoryProLabel,
                    value = categoryPro
                )
            )
        ),
        ItemFormSummary(
            category = ItemFormSummary.FormCategory.INCOME_CHARGE, sectionItems = listOf(
                ItemFormSummary.Item(
                    label = StringResources.incomeLabel,
                    value = income
                ),
                ItemFormSummary.Item(
                    label = StringResources.pensionsLabel,
                    value = pensions
                ),
                ItemFormSummary.Item(
                    label = StringResources.homeLabel,
                    value = home
                ),
                ItemFormSummary.Item(
                    label = StringResources.homeAmountLabel,
                    value =
                    when (home) {
                        // This makes the same choice as toCustomerJson, except that an unset
                        // homeOwner or homeTenant stays null in the displayed item instead of
                        // becoming 0, while the other home statuses show 0.
                        HomeStatus.OWNER_WITH_CREDIT -> homeOwner
                        HomeStatus.TENANT -> homeTenant
                        else -> 0
                    }

                ),
                ItemFormSummary.Item(
                    label = StringResources.otherChargeLabel,
                    value = otherCharge
                ),
                ItemFormSummary.Item(
                    label = StringResources.otherCreditLabel,
                    value = otherCredit
                )
            )
        )
    )

    /**
     * Attempt to convert the form to a JSON for server profile communication
     */
    fun toUserProfileCreditLine(): UserProfileJson.UserProfile.UserProfileCreditLine {
        // Reverses the constructor's date conversion, so "15/04/1990" goes back to "1990-04-15",
        // and an empty or unparsable birthDay is sent as "".
        val dateApi = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val dateUi = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

        // Unlike toCustomerJson, unset enums and amounts go out as null rather than "" or 0, and
        // each amount becomes its decimal string, such as 650 to "650". The phone is sent with any
        // leading 0 that the constructor added.
        val profile = UserProfileJson.UserProfile.UserProfileCreditLine(
            firstName = firstName,
            lastName = lastName,
            genre = genre?.apiValue,
            civilStatus = civilStatus?.apiValue,
            birthDay = runCatching { dateUi.parse(birthDay) }.getOrNull()?.let { dateApi.format(it) }.orEmpty(),
            nationality = nationality?.apiValue,
            countryBirth = countryBirth?.apiValue,
            cityBirth = cityBirth,
            departmentBirth = departmentBirth,
            address = address,
            postalCode = postalCode,
            city = city,
            email = email,
            phone = phone,
            contractType = contractType?.apiValue,
            categoryPro = categoryPro?.apiValue,
            income = income?.toString(),
            pensions = pensions?.toString(),
            home = home?.apiValue,
            homeOwner = homeOwner?.toString(),
            homeTenant = homeTenant?.toString(),
            otherCharge = otherCharge?.toString(),
            otherCredit = otherCredit?.toString()
        )

        return profile
    }

    /**
     * Computed on each read from the current fields. Checked text fields must be non-empty and
     * enum and amount fields non-null. homeOwner and homeTenant are both required whatever home
     * holds, so a form with home TENANT still needs homeOwner set.
     */
    val isComplete get() = firstName.isNotEmpty() &&
            lastName.isNotEmpty() &&
            birthName.isNotEmpty() &&
            genre != null && birthDay.isNotEmpty() &&
            civilStatus != null && nationality != null &&
            countryBirth != null && departmentBirth.isNotEmpty() && address.isNotEmpty() &&
            postalCode.isNotEmpty() && city.isNotEmpty() && email.isNotEmpty() &&
            phone.isNotEmpty() &&
            contractType != null && categoryPro != null && income != null && pensions != null &&
            home != null && homeOwner != null && homeTenant != null && otherCharge != null &&
            otherCredit != null

    /**
     * Computed on each read, this checks the same fields as isComplete but joins them with ||
     * instead of &&, so it is true as soon as one of them is non-empty or non-null. A fresh
     * CreditLineUserForm() gives false.
     */
    val hasAnyValue get() = firstName.isNotEmpty() ||
            lastName.isNotEmpty() ||
            birthName.isNotEmpty() ||
            genre != null || birthDay.isNotEmpty() ||
            civilStatus != null || nationality != null ||
            countryBirth != null || departmentBirth.isNotEmpty() || address.isNotEmpty() ||
            postalCode.isNotEmpty() || city.isNotEmpty() || email.isNotEmpty() ||
            phone.isNotEmpty() ||
            contractType != null || categoryPro != null || income != null || pensions != null ||
            home != null || homeOwner != null || homeTenant != null || otherCharge != null ||
            otherCredit != null


    /**
     * ENUMS for field inputs of the form.
     */

    enum class Genre(
        val translationKey: Int,
        val apiValue: String
    ) {
        /**
         * translationKey is the Int string resource used for display, and apiValue is the exact
         * string exchanged with the server. Lookups compare apiValue only.
         */
        MAN(StringResources.genreMan, "Mr"),
        WOMAN(StringResources.genreWoman, "Mrs")
    }

    enum class CivilStatus(
        val translationKey: Int,
        val apiValue: String
    ) {
        SINGLE(StringResources.civilStatusSingle, "Single"),
        MARRIED(StringResources.civilStatusMarried, "Married"),
        DIVORCED(StringResources.civilStatusDivorced, "Divorced"),
        WIDOWER(StringResources.civilStatusWidower, "Widower"),
        PACS(StringResources.civilStatusPacs, "Pacs"),
        COHABITANT(StringResources.civilStatusCohabitant, "Cohabitant")
    }

    /**
     * Nationality and CountryCode use the same apiValue strings, so "FR", "EU" and "OTHER" map to
     * the like-named constant in either enum. The two differ only in the display resource for FR.
     */
    enum class Nationality(
        val translationKey: Int,
        val apiValue: String
    ) {
        FR(StringResources.nationalityFrench, "FR"),
        EU(StringResources.europeanUnion, "EU"),
        OUT_EU(StringResources.outsideEuropeanUnion, "OTHER")
    }

    enum class CountryCode(
        val translationKey: Int,
        val apiValue: String
    ) {
        FR(StringResources.countryFrance, "FR"),
        EU(StringResources.europeanUnion, "EU"),
        OUT_EU(StringResources.outsideEuropeanUnion, "OTHER")
    }

    enum class ContractType(
        val translationKey: Int,
        val apiValue: String
    ) {
        /**
         * These apiValues are sent and matched exactly as written, so "CDI" from the server maps
         * to CDI, but "cdi" maps to nothing and leaves contractType null.
         */
        CDI(StringResources.contractCdi, "CDI"),
        CDD(StringResources.contractCdd, "CDD"),
        TEMP_WORKER(StringResources.contractTempWorker, "TempWorker"),
        OTHER(StringResources.contractOther, "Other")
    }

    enum class JobCategory(
        val translationKey: Int,
        val apiValue: String
    ) {
        WORKER(StringResources.jobWorker, "Worker"),
        /**
         * Several entries carry apiValue text that differs from the constant name, such as
         * EMPLOYEE with "PrivateSectorOfficeEmployee". Requests and lookups must therefore use
         * apiValue, never name.
         */
        EMPLOYEE(StringResources.jobEmployee, "PrivateSectorOfficeEmployee"),
        MILITARY(StringResources.jobMilitary, "CareerMilitary"),
        EXECUTIVE(StringResources.jobExecutive, "ExecutivesManagersOrEngineers"),
        FARMER(StringResources.jobFarmer, "Farmers"),
        SELF_EMPLOYED(StringResources.jobSelfEmployed, "MerchantAndAssimilated"),
        UNEMPLOYED(StringResources.jobUnemployed, "UnemployedOrOtherInactive"),
        STUDENT(StringResources.jobStudent, "Student"),
        RETIRED(StringResources.jobRetired, "Retired")
    }

    /**
     * HomeStatus decides which housing amount is sent and shown. Only OWNER_WITH_CREDIT, through
     * homeOwner, and TENANT, through homeTenant, carry a nonzero amount in toCustomerJson.
     */
    enum class HomeStatus(
        val translationKey: Int,
        val apiValue: String
    ) {
        OWNER_WITH_CREDIT(StringResources.homeOwnerWithCredit, "OwnerWithCredit"),
        OWNER(StringResources.homeOwner, "Owner"),
        TENANT(StringResources.homeTenant, "Tenant"),
        HOUSED_BY_FAMILY(StringResources.homeHousedByFamily, "HousedByFamily"),
        HOUSED_BY_EMPLOYER(StringResources.homeHousedByEmployer, "HousedByEmployer"),
        OTHER(StringResources.homeOther, "Other")
    }
}
