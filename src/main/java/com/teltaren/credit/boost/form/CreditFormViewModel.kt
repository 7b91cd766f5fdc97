/*
 * Backs a multi-screen credit application form. It pre-fills fields from the user's stored profile
 * and keeps the edits typed on each screen. It then emits navigation events that carry the value
 * each screen should show, and finally saves the data. Profile data arrives through the init
 * collector, and each emission replaces State.upUserData. Each setter writes the user's input into
 * State.formUserData through the companion's copy lambdas, and the submit methods read both
 * copies, preferring the typed value. submit() saves the merged data; with isRetry it chains a
 * mini-loan profile save and a funding retry before emitting IsEdited.
 */
package com.teltaren.credit.boost.form

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDestination
import res.R
import app.util.ErrorReporter
import app.util.zipCodeRegex
import util.isNotNullOrBlank
import app.util.removeSpaces
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.repository.FundingRepository
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.json.FundingCreateData
import com.cyrotia.network.dto.user.UserProfileJson.UserProfile.UserProfileGeneral
import com.cyrotia.network.dto.user.UserProfileJson.UserProfile.UserProfileMiniLoan
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatterBuilder

/**
 * Holds two parallel copies of the user's details: upUserData as loaded from the profile
 * repository and formUserData as edited in the form. Neither copy overwrites the other, and each
 * read decides between them.
 */
class CreditFormViewModel(
    private val userProfileRepository: UserPropertiesRepository,
    private val loanRepository: FundingRepository,
    private val tracking: OnboardingTracker
) : BkViewModel<CreditFormViewModel.State>() {

    /**
     * Each lambda builds a new State from the formUserData snapshot passed as its last argument,
     * not from the receiver's own formUserData, so the caller decides which version of the form
     * data the edit lands on.
     */
    companion object {
        private val withFirstName: State.(String, FormUserData) -> State = { s, u ->
            copy(formUserData = u.copy(firstName = s))
        }
        private val withLastName: State.(String, FormUserData) -> State = { s, u ->
            copy(formUserData = u.copy(lastName = s))
        }
        private val withGender: State.(String, FormUserData) -> State = { s, u ->
            copy(formUserData = u.copy(gender = s))
        }
        private val withCountry: State.(String, FormUserData) -> State = { s, u ->
            copy(formUserData = u.copy(country = s))
        }
        private val withMail: State.(String, FormUserData) -> State = { s, u ->
            copy(formUserData = u.copy(mail = s))
        }
        private val withPhone: State.(String, FormUserData) -> State = { s, u ->
            copy(formUserData = u.copy(phone = s))
        }
        private val withCguAccepted: State.(Boolean, FormUserData) -> State = { b, u ->
            copy(formUserData = u.copy(cguAccepted = b))
        }
        private val withBirthDate: State.(String, String, FormUserData) -> State = { b, f, u ->
            copy(formUserData = u.copy(birthDate = b, formattedBirthDate = f))
        }
        private val withBirthName: State.(String, FormUserData) -> State = { s, u ->
            copy(formUserData = u.copy(birthName = s))
        }
        private val withBirthPlace: State.(String, FormUserData) -> State = { s, u ->
            copy(formUserData = u.copy(birthPlace = s))
        }
        private val withStreet: State.(String, FormUserData) -> State = { s, u ->
            copy(formUserData = u.copy(addressStreet = s))
        }
        private val withCity: State.(String, FormUserData) -> State = { s, u ->
            copy(formUserData = u.copy(addressCity = s))
        }
        private val withPostalCode: State.(String, FormUserData) -> State = { s, u ->
            copy(formUserData = u.copy(addressPostalCode = s))
        }
        /**
         * Used by validationError to remember the screen whose validation failed.
         */
        private val withDestination: State.(NavDestination) -> State = { s ->
            copy(navDestination = s)
        }
        /**
         * Applied before each network step; clearing the flag is left to the code that handles the
         * result.
         */
        private val markLoading: State.() -> State = {
            copy(isLoading = true)
        }
    }

    /**
     * Runs for the lifetime of viewModelScope, so every emission of generalProfile rebuilds
     * upUserData. A failed result, where getOrNull gives null, is skipped and the previous
     * upUserData stays in place.
     */
    init {
        viewModelScope.launch {
            userProfileRepository.generalProfile.collect {
                it.getOrNull()?.run {
                    var initialFormattedDate = ""
                    try {
                        // Turns the stored birth date into day-first text for display; for
                        // example, a stored 1990-03-05 becomes 05/03/1990. With no birth date the
                        // string stays empty.
                        birthDate?.let { DateTime(it) }?.run {
                            initialFormattedDate = BkDateTime(
                                yearOfEra,
                                monthOfYear,
                                dayOfMonth
                            ).toString("dd/MM/YYYY")
                        }
                    } catch (e: Exception) {
                        // a birth date that cannot be parsed leaves the formatted date empty
                    }

                    // Arguments are positional in UpUserData's order: birthDepartment fills
                    // birthPlace, and the first address and first email become the current street
                    // and mail while the full lists are kept. The zip code is kept only when it is
                    // non-blank and matches zipCodeRegex; otherwise it is null.
                    UpUserData(
                        firstName,
                        lastName,
                        birthName,
                        gender,
                        nationality,
                        birthDate,
                        initialFormattedDate,
                        birthDepartment,
                        address?.firstOrNull(),
                        address,
                        zipCode.takeIf { it.isNotNullOrBlank() && zipCode?.matches(zipCodeRegex) ?: false },
                        city,
                        phoneNumber,
                        email?.firstOrNull(),
                        email
                    ).also { upData ->
                        updateState {
                            copy(upUserData = upData)
                        }
                    }
                }
            }
        }
    }

    /**
     * The form starts with no profile data, no form data and loading off.
     */
    override fun createInitialState(): State = State()

    /**
     * Returns the form's street, postal code and city in that order, each empty when the form has
     * no value. It does not fall back to the profile values.
     */
    val nameTriple: Triple<String, String, String>
        get() {
            val state = getState().value
            return Triple(
                state?.formUserData?.addressStreet ?: "",
                state?.formUserData?.addressPostalCode ?: "",
                state?.formUserData?.addressCity ?: ""
            )
        }

    /**
     * Returns the year-first value stored by setBirthDate, not the typed display text, or an empty
     * string when none is set.
     */
    val birthDate: String
        get() = getState().value?.formUserData?.birthDate ?: ""

    //region ui data
    fun setLastName(lastName: String) {
        // Every setter reads the current formUserData first, starting from an all-null
        // FormUserData on the first edit, and applies one field change on top of that snapshot.
        val currentUserData = getState().value?.formUserData ?: FormUserData()
        updateState { withLastName(lastName, currentUserData) }
    }

    fun setFirstName(firstName: String) {
        val currentUserData = getState().value?.formUserData ?: FormUserData()
        updateState { withFirstName(firstName, currentUserData) }
    }

    fun setGender(gender: String) {
        val currentUserData = getState().value?.formUserData ?: FormUserData()
        updateState { withGender(gender, currentUserData) }
    }

    fun setCountry(country: String) {
        val currentUserData = getState().value?.formUserData ?: FormUserData()
        updateState { withCountry(country, currentUserData) }
    }

    fun setMail(mail: String) {
        val currentUserData = getState().value?.formUserData ?: FormUserData()
        updateState { withMail(mail, currentUserData) }
    }

    fun setPhone(phone: String) {
        val currentUserData = getState().value?.formUserData ?: FormUserData()
        // Example: "+33 6 12 34 56 78" normalizes to "0 6 12 34 56 78" and is stored after
        // removeSpaces. An empty input normalizes to "0".
        val formattedPhone = phone.normalizePhone().removeSpaces()
        updateState { withPhone(formattedPhone, currentUserData) }
    }

    fun setCguAccepted(b: Boolean) {
        val currentUserData = getState().value?.formUserData ?: FormUserData()
        updateState { withCguAccepted(b, currentUserData) }
    }

    fun setBirthDate(birthDate: String) {
        val currentUserData = getState().value?.formUserData ?: FormUserData()
        // Accepts either day-first with slashes or year-first with dashes, because the builder
        // offers both parsers for the same position.
        val formatter = DateTimeFormatterBuilder().append(
            null, arrayOf(
                DateTimeFormat.forPattern("dd/MM/YYYY").parser,
                DateTimeFormat.forPattern("YYYY-MM-dd").parser
            )
        ).toFormatter()
        // For non-blank input the date is rewritten year-first; both 05/03/1990 and 1990-03-05
        // give 1990-03-05. Text in neither format makes DateTime.parse throw before any state
        // changes, and blank input stores an empty string.
        val upDateToSend = if (birthDate.isNotNullOrBlank()) BkDateTime(DateTime.parse(birthDate, formatter)).run {
            BkDateTime(
                getYear(),
                getMonthOfYear(),
                getDayOfMonth()
            ).toString("YYYY-MM-dd")
        } else ""
        // birthDate receives the converted value and formattedBirthDate the text exactly as typed,
        // which submitBirthDate later shows back.
        updateState { withBirthDate(upDateToSend, birthDate, currentUserData) }
    }

    fun setBirthName(birthName: String) {
        val currentUserData = getState().value?.formUserData ?: FormUserData()
        updateState { withBirthName(birthName, currentUserData) }
    }

    fun setBirthPlace(birthPlace: String) {
        val currentUserData = getState().value?.formUserData ?: FormUserData()
        updateState { withBirthPlace(birthPlace, currentUserData) }
    }

    fun setStreet(street: String) {
        val currentUserData = getState().value?.formUserData ?: FormUserData()
        updateState { withStreet(street, currentUserData) }
    }

    fun setCity(city: String) {
        val currentUserData = getState().value?.formUserData ?: FormUserData()
        updateState { withCity(city, currentUserData) }
    }

    fun setPostalCode(postalCode: String) {
        val currentUserData = getState().value?.formUserData ?: FormUserData()
        updateState { withPostalCode(postalCode, currentUserData) }
    }
    //endregion

    //region nav data
    fun submitLastName() {
        // Each submit method prefers the typed value and falls back to the profile value only when
        // the typed one is null. An edited empty string is therefore sent as empty rather than
        // replaced by the profile value.
        val userData = getState().value
        navigateTo(
            FormAction.LastName(
                userData?.formUserData?.lastName ?: userData?.upUserData?.lastName
            )
        )
    }

    fun submitBirthName() {
        val userData = getState().value
        navigateTo(
            FormAction.BirthName(
                userData?.formUserData?.birthName ?: userData?.upUserData?.birthName
            )
        )
    }

    fun submitGender() {
        val userData = getState().value
        navigateTo(
            FormAction.Gender(
                userData?.formUserData?.gender ?: userData?.upUserData?.gender
            )
        )
    }

    fun submitCountry() {
        val userData = getState().value
        navigateTo(
            FormAction.Country(
                userData?.formUserData?.country ?: userData?.upUserData?.country
            )
        )
    }

    /**
     * Uses the display form of the date so the birth date screen gets day-first text, either as
     * typed or as formatted during the profile load.
     */
    fun submitBirthDate() {
        val userData = getState().value
        navigateTo(
            FormAction.BirthDate(
                userData?.formUserData?.formattedBirthDate
                    ?: userData?.upUserData?.formattedBirthDate
            )
        )
    }

    fun submitBirthPlace() {
        val userData = getState().value
        navigateTo(
            FormAction.BirthPlace(
                userData?.formUserData?.birthPlace ?: userData?.upUserData?.birthPlace
            )
        )
    }

    fun submitAddress() {
        val userData = getState().value
        navigateTo(
            FormAction.Address(
                userData?.formUserData?.addressStreet ?: userData?.upUserData?.addressStreet,
                userData?.formUserData?.addressPostalCode
                    ?: userData?.upUserData?.addressPostalCode,
                userData?.formUserData?.addressCity ?: userData?.upUserData?.addressCity
            )
        )
    }

    fun submitMail() {
        val userData = getState().value
        navigateTo(FormAction.Mail(userData?.formUserData?.mail ?: userData?.upUserData?.mail))
    }

    fun submitPhone() {
        val userData = getState().value
        navigateTo(
            FormAction.Phone(
                userData?.formUserData?.phone ?: userData?.upUserData?.phone
            )
        )
    }

    /**
     * Consent has no profile fallback: it stays false until setCguAccepted stores true.
     */
    fun submitLegal() {
        navigateTo(FormAction.Legal(getState().value?.formUserData?.cguAccepted ?: false))
    }

    fun onCloseClicked() = navigateTo(FormAction.GoBackAction)
    fun onBackPressed() = navigateTo(FormAction.GoBackAction)
    fun onValidate() = navigateTo(FormAction.ValidateAction)
    //endregion

    fun validationError(destination: NavDestination) {
        // Stores the destination so that State.notLegalDestination reflects it, then reports which
        // field screen is shown.
        updateState { withDestination(destination) }
        // Maps the destination id to the analytics label for that field; an id not listed gives an
        // empty label.
        val fieldName =
            when (destination.id) {
                R.id.secondNameDest -> "Last Name"
                R.id.legalDest -> "Legal validation"
                R.id.mailDest -> "Email address"
                R.id.phoneDest -> "Phone number"
                R.id.addressDest -> "Address"
                R.id.gender -> "Form of address"
                R.id.thirdNameDest -> "Birth Name"
                R.id.birthPlace -> "Birth department"
                R.id.firstNameDest -> "First Name"
                R.id.birthDateDest -> "Date of Birth"
                R.id.nationalityDest -> "Nationality"
                else -> ""
            }
        // The event is sent even when the label is empty.
        tracking.trackAndObserve(AnalyticsEvent.LoanFunnelFormDisplayed(fieldName))
    }

    /**
     * Needs formUserData to exist, which happens once at least one setter has run. Without it
     * nothing is saved and an IllegalArgumentException is reported.
     */
    fun submit(isRetry: Boolean = false) {
        getState().value?.formUserData?.let {
            // When no email was typed, the profile's first email and its full list are used so
            // that toGeneral still sends them. For example, with profile mails [a, b] the saved
            // mails are [a, b].
            val formUserData = if (it.mail.isNullOrEmpty()) {
                val upMails = getState().value?.upUserData?.mails ?: emptyList()
                it.copy(
                    mail = upMails.firstOrNull(),
                    mails = upMails
                )
            } else it

            // isLoading is cleared below only on failure; on success the flag stays set while the
            // next step or screen takes over.
            updateState { markLoading() }
            tracking.trackAndObserve(AnalyticsEvent.LoanFunnelFormValidated())
            viewModelScope.launch {
                userProfileRepository.saveProfile(formUserData.toGeneral())
                    .collect { result ->
                        if (result.isSuccess) {
                            // A retry continues into submitFunding with the same merged data; a
                            // first submission emits Eligibility instead.
                            if (isRetry) submitFunding(formUserData)
                            else {
                                navigateTo(FormAction.Eligibility(formUserData))
                            }
                        }
                        // Failure only stops loading; no navigation event is sent.
                        if (result.isFailure) {
                            updateState { copy(isLoading = false) }
                        }
                    }
            }
        } ?: ErrorReporter.onError(IllegalArgumentException("Data should not be null"))
    }

    // Drops a +33 / 0033 / 0 prefix, then makes sure the number starts with 0
    private fun String.normalizePhone(): String {
        // For example, 0033612345678, +33612345678 and 0612345678 all end as 0612345678.
        var start = Regex("""^(?:(?:\+|00)33|0)""").replace(this, "")
        if (!start.startsWith("0"))
            start = "0$start"
        return start
    }

    /**
     * Second step of the retry path. It saves the form as a mini-loan profile with the fast status
     * set and no amount or duration, and only on success goes on to the funding call.
     */
    private fun submitFunding(formUserData: FormUserData) {
        viewModelScope.launch {
            userProfileRepository.saveProfile(
                formUserData.toMiniLoan(
                    true,
                    null,
                    null
                )
            ).collect {
                if (it.isSuccess) {
                    saveProfile(formUserData)
                }
                if (it.isFailure) {
                    updateState { copy(isLoading = false) }
                }
            }
        }
    }

    /**
     * Last step of the retry path. It sends the form as funding data through retryCreateFunding
     * rather than through a profile save.
     */
    private fun saveProfile(formUserData: FormUserData) {
        viewModelScope.launch {
            updateState { markLoading() }
            loanRepository.retryCreateFunding(formUserData.toFundingCreateData())
                .collect {
                    // Every emission clears loading whatever its result, and only a success
                    // navigates to IsEdited with the submitted data.
                    updateState { copy(isLoading = false) }
                    if (it.isSuccess) {
                        navigateTo(FormAction.IsEdited(formUserData))
                    }
                }
        }
    }

    /**
     * Navigation events sent through navigateTo. The field events carry the value the target
     * screen should pre-fill, which is null when neither the form nor the profile has one.
     */
    sealed class FormAction : ConsumableEvent.Path {
        data class LastName(val lastName: String?) : FormAction()
        data class BirthName(val birthName: String?) : FormAction()
        data class Gender(val gender: String?) : FormAction()
        data class Country(val country: String?) : FormAction()
        data class Mail(val mail: String?) : FormAction()
        data class Phone(val phone: String?) : FormAction()
        data class BirthDate(val birthDate: String?) : FormAction()
        data class BirthPlace(val birthPlace: String?) : FormAction()
        data class Legal(val cguAccepted: Boolean) : FormAction()
        data class Address(
            val street: String?, val postalCode: String?, val city: String?
        ) : FormAction()

        data class IsEdited(val data: FormUserData) : FormAction()
        object ValidateAction : FormAction()
        object GoBackAction : FormAction()
        data class Eligibility(val data: FormUserData) : FormAction()
    }

    /**
     * navDestination is private and set only by validationError; outside the class it can be read
     * only through notLegalDestination.
     */
    data class State(
        val isLoading: Boolean = false,
        val upUserData: UpUserData? = null,
        val formUserData: FormUserData? = null,
        private val navDestination: NavDestination? = null
    ) {
        /**
         * True unless a destination is stored and it is the legal screen, so it is true before any
         * destination is set. Because it is a constructor-time property, every copy recomputes it.
         */
        val notLegalDestination: Boolean =
            !(this.navDestination != null && this.navDestination.id == R.id.legalDest)
    }

    /**
     * Snapshot of the stored profile built in init. The birth date appears twice, once as stored
     * and once as day-first display text.
     */
    data class UpUserData(
        val firstName: String?,
        val lastName: String?,
        val birthName: String?,
        val gender: String?,
        val country: String?,
        val birthDate: String?,
        val formattedBirthDate: String?,
        val birthPlace: String?,
        val addressStreet: String?,
        val addressStreetList: List<String>?,
        val addressPostalCode: String?,
        val addressCity: String?,
        val phone: String?,
        val mail: String?,
        val mails: List<String>?
    )

    /**
     * Form input that travels between screens as a Parcelable inside FormAction events and is
     * converted into the three request shapes below.
     */
    data class FormUserData(
        val firstName: String? = null,
        val lastName: String? = null,
        val birthName: String? = null,
        val gender: String? = null,
        val country: String? = null,
        val birthDate: String? = null,
        val birthPlace: String? = null,
        val formattedBirthDate: String? = null,
        val addressStreet: String? = null,
        val addressStreetList: List<String>? = null,
        val addressPostalCode: String? = null,
        val addressCity: String? = null,
        val phone: String? = null,
        val mail: String? = null,
        val mails: List<String>? = null,
        val cguAccepted: Boolean = false
    ) : Parcelable {

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<FormUserData> =
                object : Parcelable.Creator<FormUserData> {
                    // Reads must follow writeToParcel's order field by field, since both sides are
                    // positional. The order is nine strings, the street list, four strings, the
                    // mail list, and an int for consent where any non-zero value means true.
                    override fun createFromParcel(parcel: Parcel) = FormUserData(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.createStringArrayList(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.createStringArrayList(),
                        parcel.readInt() != 0
                    )

                    override fun newArray(size: Int) = arrayOfNulls<FormUserData>(size)
                }
        }

        /**
         * Null fields become empty strings. Gender "M" maps to "Mr" and any other value, null
         * included, maps to "Mme". The two choices pass through as given and are null by default.
         */
        fun toFundingCreateData(
            certificateChoice: String? = null,
            fundingCertificationChoice: String? = null
        ) = FundingCreateData(
            mail ?: "",
            if (gender == "M") "Mr" else "Mme",
            firstName ?: "",
            lastName ?: "",
            birthName ?: "",
            birthDate ?: "",
            birthPlace ?: "",
            country ?: "",
            addressStreet ?: "",
            addressPostalCode ?: "",
            addressCity ?: "",
            phone ?: "",
            certificateChoice,
            fundingCertificationChoice
        )

        /**
         * isFast only selects the status text "success" or "fail". The two true flags are fixed,
         * and the last value is today's date in year-month-day form.
         */
        fun toMiniLoan(isFast: Boolean, requestAmount: Int?, requestDuration: Int?) =
            UserProfileMiniLoan(
                true,
                addressCity,
                mail,
                phone,
                birthName,
                addressStreet,
                firstName,
                country,
                gender,
                lastName,
                birthDate,
                birthPlace,
                addressPostalCode,
                if (isFast) "success" else "fail",
                requestAmount,
                requestDuration,
                true,
                BkDateTime.now().toString("YYYY-MM-dd")
            )

        /**
         * Merges the current address and mail into their lists: each list keeps its order, the
         * current value is appended, and distinct drops a repeat. For example, mails [a, b] with
         * mail c give [a, b, c], and with mail a give [a, b].
         */
        fun toGeneral(): UserProfileGeneral {
            val allMails = (mails?.toMutableList() ?: mutableListOf<String>()).apply {
                mail?.let { add(it) }
            }
            val allAddresses = (addressStreetList?.toMutableList() ?: mutableListOf<String>()).apply {
                addressStreet?.let { add(it) }
            }
            return UserProfileGeneral(
                firstName, lastName, birthName,
                gender, country, birthDate, birthPlace, allAddresses.distinct(),
                addressPostalCode, addressCity, phone, allMails.distinct()
            )
        }

        override fun describeContents() = 0
        /**
         * Writes in the order createFromParcel reads, so adding or moving a field needs the same
         * change on both sides.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeString(firstName)
            writeString(lastName)
            writeString(birthName)
            writeString(gender)
            writeString(country)
            writeString(birthDate)
            writeString(birthPlace)
            writeString(formattedBirthDate)
            writeString(addressStreet)
            writeStringList(addressStreetList)
            writeString(addressPostalCode)
            writeString(addressCity)
            writeString(phone)
            writeString(mail)
            writeStringList(mails)
            writeInt(if (cguAccepted) 1 else 0)
        }
    }
}
