/*
 * Holds a flat, Gson-mapped user profile whose keys are slash-separated paths, and splits it into
 * typed sections and back again. The outer data class reads or writes every key. The four
 * to-methods each copy one group of its fields into a mutable section object from the nested
 * UserProfile family. Each section's toJson builds a fresh outer instance with only that section's
 * keys set and the rest left null, so a section can be sent on its own. The credit-line section
 * can also borrow missing identity and contact values from the general section through
 * addValueDefault, which should run before its toJson if those defaults are wanted.
 */
package com.cyrotia.network.dto.user

import com.google.gson.annotations.SerializedName
import util.isNotEmptyCollection
import util.isNotNullOrBlank
import util.runIfNull

/**
 * Every property is nullable with a null default, so Kotlin also emits a no-argument constructor,
 * and any key absent from the payload stays null. The keys fall into general identity, home
 * onboarding, mini loan, savings and credit-line groups. phoneNumber sits under the shared "user
 * input / phone number" key and is read by both the general and the home-onboarding sections. Most
 * amounts and dates are plain strings here; only the mini-loan amounts are typed as Int.
 */
data class UserProfileJson(
    @SerializedName("user input / funnel onboarding / bills / energy")
    val billEnergy: String? = null,
    @SerializedName("user input / funnel onboarding / bills / home insurance")
    val billHomeInsurance: String? = null,
    @SerializedName("user input / funnel onboarding / bills / car insurance")
    val billCarInsurance: String? = null,
    @SerializedName("user input / funnel onboarding / bills / health insurance")
    val billHealthInsurance: String? = null,
    @SerializedName("user input / funnel onboarding / bills / internet")
    val billInternet: String? = null,
    @SerializedName("user input / funnel onboarding / bills / mobile phone")
    val billMobilePhone: String? = null,
    @SerializedName("user input / funnel onboarding / bills / optin")
    val billOptin: Boolean? = null,
    @SerializedName("user input / funnel onboarding / bills / optin date")
    val billOptinDate: String? = null,
    @SerializedName("user input / funnel onboarding / projects / interests")
    val projectInterest: List<String>? = null,
    @SerializedName("user input / funnel onboarding / situation / has mortgage")
    val situationHasMortgage: Boolean? = null,
    @SerializedName("user input / funnel onboarding / situation / has renegociated their mortgage")
    val situationHasRenegotiatedMortgage: Boolean? = null,
    @SerializedName("user input / funnel onboarding / situation / has bank mortgage insurance")
    val situationHasMortgageInsurance: Boolean? = null,
    @SerializedName("user input / funnel onboarding / savings interest")
    val situationSavingsInterest: Boolean? = null,
    @SerializedName("user input / phone number")
    val phoneNumber: String? = null,
    @SerializedName("user input / souscription panorabanques / comes from onboarding")
    val fromOnboarding: Boolean? = null,
    @SerializedName("user input / onboarding vb / actual provider")
    val actualEnergyProvider: String? = null,

    // General info
    @SerializedName("user input / residing city")
    val generalCity: String? = null,
    @SerializedName("user input / email")
    val generalEmail: List<String>? = null,
    @SerializedName("user input / birth name")
    val generalBirthName: String? = null,
    @SerializedName("user input / residing address")
    val generalAddress: List<String>? = null,
    @SerializedName("user input / first name")
    val generalFirstName: String? = null,
    @SerializedName("user input / nationality")
    val generalNationality: String? = null,
    @SerializedName("user input / gender")
    val generalGender: String? = null,
    @SerializedName("user input / last name")
    val generalLastName: String? = null,
    @SerializedName("user input / birth date")
    val generalBirthDate: String? = null,
    @SerializedName("user input / birth department")
    val generalBirthDepartment: String? = null,
    @SerializedName("user input / residing zip code")
    val generalZipCode: String? = null,

    // Mini loan
    @SerializedName("user input / mini loan / started simulation")
    val miniLoanStartedSimulation: Boolean? = null,
    @SerializedName("user input / mini loan / residing city")
    val miniLoanCity: String? = null,
    @SerializedName("user input / mini loan / email")
    val miniLoanEmail: String? = null,
    @SerializedName("user input / mini loan / phone number")
    val miniLoanPhoneNumber: String? = null,
    @SerializedName("user input / mini loan / birth name")
    val miniLoanBirthName: String? = null,
    @SerializedName("user input / mini loan / residing address")
    val miniLoanAddress: String? = null,
    @SerializedName("user input / mini loan / first name")
    val miniLoanFirstName: String? = null,
    @SerializedName("user input / mini loan / nationality")
    val miniLoanNationality: String? = null,
    @SerializedName("user input / mini loan / gender")
    val miniLoanGender: String? = null,
    @SerializedName("user input / mini loan / last name")
    val miniLoanLastName: String? = null,
    @SerializedName("user input / mini loan / birth date")
    val miniLoanBirthDate: String? = null,
    @SerializedName("user input / mini loan / birth department")
    val miniLoanBirthDepartment: String? = null,
    @SerializedName("user input / mini loan / residing zip code")
    val miniLoanZipCode: String? = null,
    @SerializedName("user input / mini loan / eligibility")
    val miniLoanEligibility: String? = null,
    @SerializedName("user input / mini loan / available amount")
    val miniLoanAvailableAmount: Int? = null,
    @SerializedName("user input / mini loan / available amount left")
    val miniLoanAvailableAmountLeft: Int? = null,
    @SerializedName("user input / mini loan / compliance / data transfert")
    val miniLoanComplianceDataTransfer: Boolean? = null,
    @SerializedName("user input / mini loan / compliance / data transfert date")
    val miniLoanComplianceDataTransferDate: String? = null,
    @SerializedName("user input / mini loan / funding amount")
    val miniLoanFundingAmount: Int? = null,
    @SerializedName("user input / mini loan / funding option")
    val miniLoanFundingOption: String? = null,
    @SerializedName("user input / mini loan / compliance / cgv")
    val miniLoanComplianceCgv: Boolean? = null,
    @SerializedName("user input / mini loan / compliance / cgv date")
    val miniLoanComplianceCgvDate: String? = null,
    @SerializedName("user input / mini loan / funding status")
    val miniLoanFundingStatus: String? = null,
    @SerializedName("user input / mini loan / funding status date")
    val miniLoanFundingStatusDate: String? = null,

    // Savings recommandation
    @SerializedName("user input / saving method / 4.bankin recommandation / savings_recommandation_list")
    val savingsRecommend: List<String>? = null,

    // CreditLine
    @SerializedName("user input / credit line / first name")
    val clFirstName: String? = null,
    @SerializedName("user input / credit line / last name")
    val clLastName: String? = null,
    @SerializedName("user input / credit line / birth name")
    val clBirthName: String? = null,
    @SerializedName("user input / credit line / gender")
    val clGenre: String? = null,
    @SerializedName("user input / credit line / birth date")
    val clBirthDay: String? = null,
    @SerializedName("user input / credit line / birth department")
    val clBirthDepartment: String? = null,
    @SerializedName("user input / credit line / birth country")
    val clBirthCountry: String? = null,
    @SerializedName("user input / credit line / birth city")
    val clBirthCity: String? = null,
    @SerializedName("user input / credit line / nationality")
    val clNationality: String? = null,
    @SerializedName("user input / credit line / residing zip code")
    val clPostalCode: String? = null,
    @SerializedName("user input / credit line / residing address")
    val clAddress: String? = null,
    @SerializedName("user input / credit line / residing city")
    val clCity: String? = null,
    @SerializedName("user input / credit line / phone number")
    val clPhone: String? = null,
    @SerializedName("user input / credit line / email")
    val clEmail: String? = null,
    @SerializedName("user input / credit line / relationship status")
    val clStatusCivil: String? = null,
    @SerializedName("user input / credit line / job type")
    val clJobType: String? = null,
    @SerializedName("user input / credit line / job")
    val clJob: String? = null,
    @SerializedName("user input / credit line / income / monthly salary")
    val clIncomeMonthly: String? = null,
    @SerializedName("user input / credit line / income / pension and allowances")
    val clPension: String? = null,
    @SerializedName("user input / credit line / residing situation")
    val clHome: String? = null,
    @SerializedName("user input / credit line / charge / rent")
    val clLocationRent: String? = null,
    @SerializedName("user input / credit line / charge / mortgage")
    val clMortgageHome: String? = null,
    @SerializedName("user input / credit line / charge / others")
    val clChargeOther: String? = null,
    @SerializedName("user input / credit line / charge / loans")
    val clChargeLoans: String? = null
) {

    // Nested Gson item with three required string keys; its fields are non-null in Kotlin.
    data class SavingRecommend(
        @SerializedName("id")
        val id: String,
        @SerializedName("type")
        val type: String,
        @SerializedName("partnerName")
        val partnerName: String
    )

    // Builds a credit-line section from the cl-prefixed fields. Several names change on the way:
    // clStatusCivil becomes civilStatus, clJobType becomes contractType, clJob becomes
    // categoryPro, clMortgageHome becomes homeOwner, clLocationRent becomes homeTenant,
    // clChargeLoans becomes otherCredit. UserProfileCreditLine.toJson reverses exactly these
    // pairs, so a value survives the round trip unchanged. Values are copied as they are,
    // including null and blank strings.
    fun toCreditLine() = UserProfile.UserProfileCreditLine(
        firstName = clFirstName,
        lastName = clLastName,
        birthName = clBirthName,
        genre = clGenre,
        birthDay = clBirthDay,
        civilStatus = clStatusCivil,
        nationality = clNationality,
        countryBirth = clBirthCountry,
        cityBirth = clBirthCity,
        departmentBirth = clBirthDepartment,
        address = clAddress,
        postalCode = clPostalCode,
        city = clCity,
        email = clEmail,
        phone = clPhone,
        contractType = clJobType,
        categoryPro = clJob,
        income = clIncomeMonthly,
        pensions = clPension,
        home = clHome,
        homeOwner = clMortgageHome,
        homeTenant = clLocationRent,
        otherCharge = clChargeOther,
        otherCredit = clChargeLoans
    )

    // Builds the general section. UserProfileGeneral declares no defaults, so all twelve arguments
    // must be given here. Address and email stay lists, unlike the single strings used by the
    // mini-loan and credit-line sections.
    fun toObjectGeneral() = UserProfile.UserProfileGeneral(
        phoneNumber = phoneNumber,
        city = generalCity,
        email = generalEmail,
        birthName = generalBirthName,
        address = generalAddress,
        firstName = generalFirstName,
        nationality = generalNationality,
        gender = generalGender,
        lastName = generalLastName,
        birthDate = generalBirthDate,
        birthDepartment = generalBirthDepartment,
        zipCode = generalZipCode
    )

    // Builds the home-onboarding section from the bills, projects and situation fields, the shared
    // phoneNumber, fromOnboarding and actualEnergyProvider. Nothing is checked here; the
    // completion checks live on the resulting object.
    fun toObjectHomeOnboarding() = UserProfile.UserProfileHomeOnboarding(
        billEnergy = billEnergy,
        billHomeInsurance = billHomeInsurance,
        billCarInsurance = billCarInsurance,
        billHealthInsurance = billHealthInsurance,
        billInternet = billInternet,
        billMobilePhone = billMobilePhone,
        billOptin = billOptin,
        billOptinDate = billOptinDate,
        projectInterest = projectInterest,
        situationHasMortgage = situationHasMortgage,
        situationHasRenegotiatedMortgage = situationHasRenegotiatedMortgage,
        situationHasMortgageInsurance = situationHasMortgageInsurance,
        situationSavingsInterest = situationSavingsInterest,
        phoneNumber = phoneNumber,
        fromOnboarding = fromOnboarding,
        actualEnergyProvider = actualEnergyProvider
    )

    // Builds the mini-loan section by copying the twenty-four miniLoan-prefixed fields one to one.
    // The names differ only by dropping the prefix, and the Int amounts keep their type.
    fun toObjectMiniLoan() = UserProfile.UserProfileMiniLoan(
        startedSimulation = miniLoanStartedSimulation,
        city = miniLoanCity,
        email = miniLoanEmail,
        phoneNumber = miniLoanPhoneNumber,
        birthName = miniLoanBirthName,
        address = miniLoanAddress,
        firstName = miniLoanFirstName,
        nationality = miniLoanNationality,
        gender = miniLoanGender,
        lastName = miniLoanLastName,
        birthDate = miniLoanBirthDate,
        birthDepartment = miniLoanBirthDepartment,
        zipCode = miniLoanZipCode,
        eligibility = miniLoanEligibility,
        availableAmount = miniLoanAvailableAmount,
        availableAmountLeft = miniLoanAvailableAmountLeft,
        complianceDataTransfer = miniLoanComplianceDataTransfer,
        complianceDataTransferDate = miniLoanComplianceDataTransferDate,
        fundingAmount = miniLoanFundingAmount,
        fundingOption = miniLoanFundingOption,
        complianceCgv = miniLoanComplianceCgv,
        complianceCgvDate = miniLoanComplianceCgvDate,
        fundingStatus = miniLoanFundingStatus,
        fundingStatusDate = miniLoanFundingStatusDate
    )

    // Sealed parent for the general, home-onboarding and mini-loan sections, so a `when` over it
    // covers those three. UserProfileCreditLine does not extend it and is outside that set.
    sealed class UserProfile {

        // Each subclass returns a new UserProfileJson in which only its own keys are filled and
        // every other key stays null.
        abstract fun toJson(): UserProfileJson

        // Mutable general identity and contact data. address and email are lists; addValueDefault
        // takes only their first entries.
        data class UserProfileGeneral(
            var firstName: String?,
            var lastName: String?,
            var birthName: String?,
            var gender: String?,
            var nationality: String?,
            var birthDate: String?,
            var birthDepartment: String?,
            var address: List<String>?,
            var zipCode: String?,
            var city: String?,
            var phoneNumber: String?,
            var email: List<String>?
        ) : UserProfile() {

            /**
             * Inverse of toObjectGeneral: each property goes back to the general key it came from,
             * and phoneNumber goes to the shared top-level key.
             */
            override fun toJson(): UserProfileJson {
                // All home-onboarding, mini-loan and credit-line keys stay null in this result.
                return UserProfileJson(
                    phoneNumber = phoneNumber,
                    generalCity = city,
                    generalEmail = email,
                    generalBirthName = birthName,
                    generalAddress = address,
                    generalFirstName = firstName,
                    generalNationality = nationality,
                    generalGender = gender,
                    generalLastName = lastName,
                    generalBirthDate = birthDate,
                    generalBirthDepartment = birthDepartment,
                    generalZipCode = zipCode
                )
            }
        }

        // Mutable credit-line data that also works as a form. It does not extend UserProfile, so
        // its toJson below is a plain method, not an override. Every property defaults to null,
        // which lets addValueDefault see which ones are still unset.
        data class UserProfileCreditLine(
            var firstName: String? = null,
            var lastName: String? = null,
            var birthName: String? = null,
            var genre: String? = null,
            var birthDay: String? = null,
            var civilStatus: String? = null,
            var nationality: String? = null,
            var countryBirth: String? = null,
            var cityBirth: String? = null,
            var departmentBirth: String? = null,
            var address: String? = null,
            var postalCode: String? = null,
            var city: String? = null,
            var email: String? = null,
            var phone: String? = null,
            var contractType: String? = null,
            var categoryPro: String? = null,
            var income: String? = null,
            var pensions: String? = null,
            var home: String? = null,
            var homeOwner: String? = null,
            var homeTenant: String? = null,
            var otherCharge: String? = null,
            var otherCredit: String? = null
        ) {

            /**
             * Copies values from the general section into this credit-line object, one field at a
             * time. Each line hands the current credit-line value to runIfNull with a block that
             * assigns the matching general value through `this.`, so the write lands on the
             * credit-line property. countryBirth, cityBirth, civilStatus and the job, income, home
             * and charge fields have no general counterpart and are never touched. Calling it
             * twice with the same general profile sets the same values again.
             */
            fun addValueDefault(userProfileGeneral: UserProfileGeneral) {
                firstName.runIfNull { this.firstName = userProfileGeneral.firstName }
                lastName.runIfNull { this.lastName = userProfileGeneral.lastName }
                birthName.runIfNull { this.birthName = userProfileGeneral.birthName }
                // The general field is named gender while this one is genre; the value is copied
                // as is.
                genre.runIfNull { this.genre = userProfileGeneral.gender }
                nationality.runIfNull { this.nationality = userProfileGeneral.nationality }
                // The general field is birthDate while this one is birthDay.
                birthDay.runIfNull { this.birthDay = userProfileGeneral.birthDate }
                // The general field is birthDepartment while this one is departmentBirth.
                departmentBirth.runIfNull { this.departmentBirth = userProfileGeneral.birthDepartment }
                // The general address is a list, but this one is a single string, so only the
                // first entry is kept, and only when isNotEmptyCollection accepts the list. For
                // example, a general address of ["A", "B"] gives address "A". When the check
                // fails, the assignment is skipped and address is left as it was.
                address.runIfNull { if (userProfileGeneral.address.isNotEmptyCollection()) this.address = userProfileGeneral.address?.firstOrNull() }
                // The general zipCode maps to postalCode.
                postalCode.runIfNull { this.postalCode = userProfileGeneral.zipCode }
                city.runIfNull { this.city = userProfileGeneral.city }
                // The general phoneNumber comes from the shared top-level key.
                phone.runIfNull { this.phone = userProfileGeneral.phoneNumber }
                // Unlike address, there is no emptiness check here. A null list yields null
                // through `?.`, and an empty list yields null through firstOrNull, so in both
                // cases email is set to null. For ["a", "b"] it becomes "a".
                email.runIfNull { this.email = userProfileGeneral.email?.firstOrNull() }
            }

            /**
             * Inverse of toCreditLine, using the same renamed pairs, so toCreditLine followed by
             * toJson gives back the same cl values. Values that addValueDefault filled in are
             * written under the credit-line keys, not the general ones.
             */
            fun toJson(): UserProfileJson {
                // Only the cl-prefixed keys are set; the shared phoneNumber key stays null, and
                // the phone number goes under the credit-line key instead.
                return UserProfileJson(
                    clFirstName = firstName,
                    clLastName = lastName,
                    clBirthName = birthName,
                    clGenre = genre,
                    clBirthDay = birthDay,
                    clBirthDepartment = departmentBirth,
                    clBirthCountry = countryBirth,
                    clBirthCity = cityBirth,
                    clNationality = nationality,
                    clPostalCode = postalCode,
                    clAddress = address,
                    clCity = city,
                    clPhone = phone,
                    clEmail = email,
                    clStatusCivil = civilStatus,
                    clJobType = contractType,
                    clJob = categoryPro,
                    clIncomeMonthly = income,
                    clPension = pensions,
                    clHome = home,
                    clLocationRent = homeTenant,
                    clMortgageHome = homeOwner,
                    clChargeOther = otherCharge,
                    clChargeLoans = otherCredit
                )
            }
        }

        // Mutable home-onboarding answers, plus checks that count which parts of the flow are
        // filled. Every check tests only for null, so an empty string or a false Boolean counts as
        // answered.
        data class UserProfileHomeOnboarding(
            var billEnergy: String? = null,
            var billHomeInsurance: String? = null,
            var billCarInsurance: String? = null,
            var billHealthInsurance: String? = null,
            var billInternet: String? = null,
            var billMobilePhone: String? = null,
            var billOptin: Boolean? = null,
            var billOptinDate: String? = null,
            var projectInterest: List<String>? = null,
            var situationHasMortgage: Boolean? = null,
            var situationHasRenegotiatedMortgage: Boolean? = null,
            var situationHasMortgageInsurance: Boolean? = null,
            var situationSavingsInterest: Boolean? = null,
            var phoneNumber: String? = null,
            var fromOnboarding: Boolean? = null,
            var actualEnergyProvider: String? = null
        ) : UserProfile() {

            /**
             * True only when all six bill amounts are non-null. billOptin and billOptinDate are
             * not required. For example, billInternet = "" still counts as filled.
             */
            fun isBillCompleted(): Boolean {
                return billEnergy != null &&
                        billHomeInsurance != null &&
                        billCarInsurance != null &&
                        billHealthInsurance != null &&
                        billInternet != null &&
                        billMobilePhone != null
            }

            /**
             * Needs only the mortgage and savings answers. The renegotiated and mortgage-insurance
             * answers may stay null, and false counts as answered.
             */
            fun isSituationCompleted(): Boolean {
                return situationHasMortgage != null &&
                        situationSavingsInterest != null
            }

            /**
             * Relies on isNotEmptyCollection for projectInterest, so the result depends on that
             * helper's handling of null and empty lists.
             */
            fun isProjectCompleted(): Boolean {
                return projectInterest.isNotEmptyCollection()
            }

            /**
             * True when all thirteen bill, opt-in, project and situation fields are null.
             * phoneNumber, fromOnboarding and actualEnergyProvider are ignored, so a section
             * holding only a phone number still counts as empty. An empty projectInterest list is
             * non-null, so it makes this false.
             */
            fun isEmpty(): Boolean {
                return billEnergy == null &&
                        billHomeInsurance == null &&
                        billCarInsurance == null &&
                        billHealthInsurance == null &&
                        billInternet == null &&
                        billMobilePhone == null &&
                        billOptin == null &&
                        billOptinDate == null &&
                        projectInterest == null &&
                        situationHasMortgage == null &&
                        situationHasRenegotiatedMortgage == null &&
                        situationHasMortgageInsurance == null &&
                        situationSavingsInterest == null
            }

            /**
             * Combines only the bill and situation checks; projects are not required. For example,
             * six bill strings set plus situationHasMortgage = false and situationSavingsInterest
             * = true gives true, even with projectInterest null.
             */
            fun isOnboardingCompleted(): Boolean {
                return isBillCompleted() && isSituationCompleted()
            }

            /**
             * Inverse of toObjectHomeOnboarding. phoneNumber goes back to the shared top-level
             * key, the same key UserProfileGeneral.toJson writes.
             */
            override fun toJson(): UserProfileJson {
                // Only the sixteen home-onboarding keys are filled; all others stay null.
                return UserProfileJson(
                    billEnergy = billEnergy,
                    billHomeInsurance = billHomeInsurance,
                    billCarInsurance = billCarInsurance,
                    billHealthInsurance = billHealthInsurance,
                    billInternet = billInternet,
                    billMobilePhone = billMobilePhone,
                    billOptin = billOptin,
                    billOptinDate = billOptinDate,
                    projectInterest = projectInterest,
                    situationHasMortgage = situationHasMortgage,
                    situationHasRenegotiatedMortgage = situationHasRenegotiatedMortgage,
                    situationHasMortgageInsurance = situationHasMortgageInsurance,
                    situationSavingsInterest = situationSavingsInterest,
                    phoneNumber = phoneNumber,
                    fromOnboarding = fromOnboarding,
                    actualEnergyProvider = actualEnergyProvider
                )
            }
        }

        // Mutable mini-loan data. The twelve identity and contact fields are checked by
        // canShortcut; the rest track simulation, eligibility, compliance and funding state.
        data class UserProfileMiniLoan(
            var startedSimulation: Boolean? = null,
            var city: String? = null,
            var email: String? = null,
            var phoneNumber: String? = null,
            var birthName: String? = null,
            var address: String? = null,
            var firstName: String? = null,
            var nationality: String? = null,
            var gender: String? = null,
            var lastName: String? = null,
            var birthDate: String? = null,
            var birthDepartment: String? = null,
            var zipCode: String? = null,
            var eligibility: String? = null,
            var availableAmount: Int? = null,
            var availableAmountLeft: Int? = null,
            var complianceDataTransfer: Boolean? = null,
            var complianceDataTransferDate: String? = null,
            var fundingAmount: Int? = null,
            var fundingOption: String? = null,
            var complianceCgv: Boolean? = null,
            var complianceCgvDate: String? = null,
            var fundingStatus: String? = null,
            var fundingStatusDate: String? = null
        ) : UserProfile() {

            /**
             * Inverse of toObjectMiniLoan: each property goes back to its miniLoan-prefixed key
             * with the same name, so the round trip keeps every value.
             */
            override fun toJson(): UserProfileJson {
                // Only miniLoan keys are set here. The phone number goes to the mini-loan key, not
                // the shared top-level one.
                return UserProfileJson(
                    miniLoanStartedSimulation = startedSimulation,
                    miniLoanCity = city,
                    miniLoanEmail = email,
                    miniLoanPhoneNumber = phoneNumber,
                    miniLoanBirthName = birthName,
                    miniLoanAddress = address,
                    miniLoanFirstName = firstName,
                    miniLoanNationality = nationality,
                    miniLoanGender = gender,
                    miniLoanLastName = lastName,
                    miniLoanBirthDate = birthDate,
                    miniLoanBirthDepartment = birthDepartment,
                    miniLoanZipCode = zipCode,
                    miniLoanEligibility = eligibility,
                    miniLoanAvailableAmount = availableAmount,
                    miniLoanAvailableAmountLeft = availableAmountLeft,
                    miniLoanComplianceDataTransfer = complianceDataTransfer,
                    miniLoanComplianceDataTransferDate = complianceDataTransferDate,
                    miniLoanFundingAmount = fundingAmount,
                    miniLoanFundingOption = fundingOption,
                    miniLoanComplianceCgv = complianceCgv,
                    miniLoanComplianceCgvDate = complianceCgvDate,
                    miniLoanFundingStatus = fundingStatus,
                    miniLoanFundingStatusDate = fundingStatusDate
                )
            }

            /**
             * True only when all twelve identity and contact fields pass isNotNullOrBlank.
             * startedSimulation, eligibility, the amounts, the compliance flags and the funding
             * fields play no part. For example, a profile with every contact field filled but
             * zipCode blank returns false.
             */
            fun canShortcut(): Boolean {
                return city.isNotNullOrBlank() &&
                        email.isNotNullOrBlank() &&
                        phoneNumber.isNotNullOrBlank() &&
                        birthName.isNotNullOrBlank() &&
                        address.isNotNullOrBlank() &&
                        firstName.isNotNullOrBlank() &&
                        nationality.isNotNullOrBlank() &&
                        gender.isNotNullOrBlank() &&
                        lastName.isNotNullOrBlank() &&
                        birthDate.isNotNullOrBlank() &&
                        birthDepartment.isNotNullOrBlank() &&
                        zipCode.isNotNullOrBlank()
            }
        }
    }
}
