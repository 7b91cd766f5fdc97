/*
 * Renders the borrower form as one scrolling Compose page, with every field read from and written
 * to CreditFormViewModel's state. The view model owns the form data; the activity only draws it
 * and forwards edits. Data arrives two ways: the first name from the launching intent on first
 * creation, and the profile (upUserData), which fillFromProfile copies into each field that is
 * still null. Continue goes to the view model, which answers through its navigation stream.
 * onAction turns ValidateAction into submit, and turns Eligibility or IsEdited into leaving the
 * screen.
 */
package com.teltaren.credit.boost.form

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.StringResources
import app.ui4.BaseShakeActivity
import com.cysarex.R
import com.cysarex.core.framework.PathConsumingObserver
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.utils.date.BkDateTime
import com.teltaren.credit.boost.result.CreditBoostResultActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The borrower's details for the credit boost, on one page: identity, birth, address and contact,
 * then the acceptance of the terms. Fields start from the user's profile. Validating saves the
 * profile and opens the eligibility result with the form data.
 */
class CreditFormActivity : BaseShakeActivity() {

    /**
     * The extra keys are private, so callers go through buildIntent, which always writes both
     * extras together.
     */
    companion object {
        private const val EXTRA_FIRST_NAME = "extra:firstName"
        private const val EXTRA_FROM = "extra:from"

        fun buildIntent(context: Context, firstName: String, trackingInfo: TrackingInfo): Intent =
            Intent(context, CreditFormActivity::class.java).apply {
                putExtra(EXTRA_FIRST_NAME, firstName)
                putExtra(EXTRA_FROM, trackingInfo)
            }
    }

    /**
     * Obtained through Koin as an AndroidX view model, so it outlives configuration changes and
     * the form state survives rotation.
     */
    private val viewModel: CreditFormViewModel by viewModel()

    /**
     * Read once, on first use. A missing extra gives an empty TrackingInfo rather than null, so
     * the result screen always receives one.
     */
    private val trackingInfo: TrackingInfo by lazy {
        intent.getParcelableExtra<TrackingInfo>(EXTRA_FROM) ?: TrackingInfo()
    }

    override fun getScreenName() = "CreditForm"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation. After recreation the view model still holds the form, and
        // setting the name again would overwrite what the user typed. A blank or missing name is
        // skipped, so the profile fill can still supply one.
        if (savedInstanceState == null) {
            intent.getStringExtra(EXTRA_FIRST_NAME)?.takeIf { it.isNotBlank() }?.let(viewModel::setFirstName)
        }
        // Each navigation event is cast to FormAction and handled in onAction.
        viewModel.getNavigation().observe(this, PathConsumingObserver {
            onAction(it as CreditFormViewModel.FormAction)
        })
        setContent {
            val state by viewModel.getState().observeAsState(CreditFormViewModel.State())
            // The profile values count as typed as soon as they arrive; a field already edited
            // keeps the user's value.
            LaunchedEffect(state.upUserData) { state.upUserData?.let(::fillFromProfile) }
            FormContent(state)
        }
    }

    private fun onAction(action: CreditFormViewModel.FormAction) {
        when (action) {
            is CreditFormViewModel.FormAction.Eligibility -> {
                // The form data travels with the intent. Finishing here means Back from the result
                // screen does not return to the form.
                startActivity(CreditBoostResultActivity.createIntent(this, action.data, trackingInfo))
                finish()
            }
            is CreditFormViewModel.FormAction.IsEdited -> {
                // RESULT_OK tells a caller that started this screen for a result that the profile
                // was edited.
                setResult(RESULT_OK)
                finish()
            }
            // submit runs only here, when the view model asks for it through ValidateAction, not
            // directly from the button.
            CreditFormViewModel.FormAction.ValidateAction -> viewModel.submit()
            CreditFormViewModel.FormAction.GoBackAction -> finish()
            // The step actions drive a form split in steps; on this single page every field is
            // already on screen.
            else -> Unit
        }
    }

    private fun fillFromProfile(profile: CreditFormViewModel.UpUserData) {
        // Reads the live state at call time, not the state captured by the composition, so edits
        // made before the profile arrived are seen. A field counts as untouched only while it is
        // null. Any non-null value is kept, including a first name set from the intent.
        val form = viewModel.getState().value?.formUserData ?: CreditFormViewModel.FormUserData()
        if (form.firstName == null) profile.firstName?.let(viewModel::setFirstName)
        if (form.lastName == null) profile.lastName?.let(viewModel::setLastName)
        if (form.birthName == null) profile.birthName?.let(viewModel::setBirthName)
        if (form.gender == null) profile.gender?.let(viewModel::setGender)
        if (form.country == null) profile.country?.let(viewModel::setCountry)
        // The check is on form.birthDate but the fill uses the profile's formatted text. A blank
        // text is skipped, so the field stays null.
        if (form.birthDate == null) profile.formattedBirthDate?.takeIf { it.isNotBlank() }?.let(viewModel::setBirthDate)
        if (form.birthPlace == null) profile.birthPlace?.let(viewModel::setBirthPlace)
        if (form.addressStreet == null) profile.addressStreet?.let(viewModel::setStreet)
        if (form.addressPostalCode == null) profile.addressPostalCode?.let(viewModel::setPostalCode)
        if (form.addressCity == null) profile.addressCity?.let(viewModel::setCity)
        if (form.mail == null) profile.mail?.let(viewModel::setMail)
        if (form.phone == null) profile.phone?.let(viewModel::setPhone)
    }

    /**
     * The birth date is picked, not typed, so it is always in the form setBirthDate parses; only
     * dates at least 18 years back can be chosen.
     */
    private fun pickBirthDate() {
        // Example: on 15 March 2025 the picker opens on 15 March 2007, and no later day can be
        // chosen. The month goes in minus one because the dialog counts months from 0, and plus
        // one is added back when building the BkDateTime.
        val today = BkDateTime.now()
        DatePickerDialog(
            this,
            { _, year, month, day -> viewModel.setBirthDate(BkDateTime(year, month + 1, day).toString("dd/MM/YYYY")) },
            today.getYear() - 18,
            today.getMonthOfYear() - 1,
            today.getDayOfMonth()
        ).apply { datePicker.maxDate = today.minusYears(18).millis }.show()
    }

    @Composable
    private fun FormContent(state: CreditFormViewModel.State) {
        val form = state.formUserData ?: CreditFormViewModel.FormUserData()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            Field(StringResources.firstNameLabel, form.firstName, viewModel::setFirstName)
            Field(StringResources.lastNameLabel, form.lastName, viewModel::setLastName)
            Field(R.string.credit_form_birth_name_label, form.birthName, viewModel::setBirthName)
            Field(StringResources.genreLabel, form.gender, viewModel::setGender)
            Field(StringResources.nationalityLabel, form.country, viewModel::setCountry)
            // The birth date is a clickable Text, not a Field, so it can only change through
            // pickBirthDate.
            Text(
                text = "${stringResource(StringResources.birthDayLabel)} ${form.formattedBirthDate.orEmpty()}",
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = ::pickBirthDate)
                    .padding(vertical = 16.dp)
            )
            Field(StringResources.departmentBirthLabel, form.birthPlace, viewModel::setBirthPlace)
            Field(StringResources.addressLabel, form.addressStreet, viewModel::setStreet)
            Field(StringResources.postalCodeLabel, form.addressPostalCode, viewModel::setPostalCode)
            Field(StringResources.cityLabel, form.addressCity, viewModel::setCity)
            Field(StringResources.emailLabel, form.mail, viewModel::setMail)
            Field(StringResources.phoneLabel, form.phone, viewModel::setPhone)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = form.cguAccepted, onCheckedChange = viewModel::setCguAccepted)
                Text(stringResource(R.string.credit_form_cgu_label))
            }
            // While a request runs, the spinner replaces the button, so Continue cannot be pressed
            // again until isLoading clears.
            if (state.isLoading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
            } else {
                // Enabled only once the terms box is ticked; no other field is checked here before
                // onValidate.
                Button(
                    onClick = viewModel::onValidate,
                    enabled = form.cguAccepted,
                    modifier = Modifier.fillMaxWidth().padding(top = 16.dp)
                ) {
                    Text(stringResource(StringResources.continueLabel))
                }
            }
        }
    }

    @Composable
    private fun Field(label: Int, value: String?, onChange: (String) -> Unit) {
        // A null value shows as an empty field. Each keystroke goes straight to the view model
        // setter, and the field then shows whatever value the state gives back.
        OutlinedTextField(
            value = value.orEmpty(),
            onValueChange = onChange,
            label = { Text(stringResource(label)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)
        )
    }
}
