/*
 * Runs the credit line form as a navigation graph built in code from the steps that the form type
 * keeps. The form arrives as JSON in the intent and is parsed into CLFormViewModel, which the step
 * fragments share. Each destination change is passed to that view model, and its observed state
 * drives the progress bar and the section title. Continue asks the shown fragment to validate,
 * tracks the step's section, then moves to the next step or, after the last one, hands the form to
 * the form summary. Leaving from the first step opens the summary screen that matches the form
 * type.
 */
package com.teltaren.credit.line.subscribe.form

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.createGraph
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.get
import app.creditline.CreditLineForm
import app.res.PrimaryResourceIds
import app.res.StringResources
import app.ui.binding3.ToolbarScreenBinding
import app.ui4.BaseShakeActivity
import com.cysarex.R
import com.cysarex.data.repository.tracking.TrackingInfo
import com.google.gson.Gson
import com.teltaren.credit.line.subscribe.form.CLFormViewModel.FormType
import com.teltaren.credit.line.subscribe.formsummary.CLFormSummaryActivity
import com.teltaren.credit.line.subscribe.summary.CLSummaryActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import kotlin.reflect.KClass

/**
 * Hosts the credit line form steps, one fragment a step. The form type decides which steps are
 * shown: all of them, or those of one section when the user edits it from the form summary.
 */
class CLFormActivity : BaseShakeActivity() {

    /**
     * These keys are written by newIntent and read back by the view model factory below.
     */
    companion object {
        private const val EXTRA_SOURCE = "EXTRA_SOURCE"
        private const val EXTRA_CREDIT_LINE_FORM = "EXTRA_CREDIT_LINE_FORM"
        private const val EXTRA_FORM_TYPE = "EXTRA_FORM_TYPE"

        /**
         * Opens the whole form, from its first step to its last.
         */
        fun createIntent(context: Context?, trackingInfo: TrackingInfo, creditLineForm: CreditLineForm): Intent =
            newIntent(context, trackingInfo, creditLineForm, FormType.FORM_ALL)

        /**
         * The form travels as JSON, like between the other credit line screens.
         */
        fun newIntent(
            context: Context?,
            trackingInfo: TrackingInfo,
            creditLineForm: CreditLineForm,
            formType: FormType
        ): Intent = Intent(context, CLFormActivity::class.java).apply {
            // Read back with getParcelableExtra, so TrackingInfo travels as a Parcelable.
            putExtra(EXTRA_SOURCE, trackingInfo)
            putExtra(EXTRA_CREDIT_LINE_FORM, Gson().toJson(creditLineForm))
            // Read back with getSerializableExtra, which works because enum constants are
            // Serializable.
            putExtra(EXTRA_FORM_TYPE, formType)
        }
    }

    /**
     * Read by the step fragments through CLBaseFragment.formActivity.
     */
    val formViewModel: CLFormViewModel by viewModel {
        // Gson returns null for a missing or empty JSON string, so the form falls back to an empty
        // CreditLineForm. A missing or mistyped form type falls back to the whole form.
        parametersOf(
            Gson().fromJson(intent.getStringExtra(EXTRA_CREDIT_LINE_FORM), CreditLineForm::class.java) ?: CreditLineForm(),
            intent.getParcelableExtra<TrackingInfo>(EXTRA_SOURCE),
            intent.getSerializableExtra(EXTRA_FORM_TYPE) as? FormType ?: FormType.FORM_ALL
        )
    }

    private val binding by lazy { ToolbarScreenBinding.inflate(layoutInflater) }
    /**
     * Assigned in onCreate before navController is first read. Reading navController earlier would
     * throw, because the lateinit is not yet initialized.
     */
    private lateinit var navHostFragment: NavHostFragment
    private val navController: NavController
        get() = navHostFragment.navController

    /**
     * destinationId is both the graph destination id and the key used to map a NavDestination back
     * to its step.
     */
    private class Step(val destinationId: Int, val fragmentClass: KClass<out CLBaseFragment>, val section: FormType)

    // Every step in order, each in the section of the form summary that shows its values
    private val allSteps = listOf(
        Step(PrimaryResourceIds.formStep1Destination, CLFirstNameFragment::class, FormType.FORM_IDENTITY),
        Step(PrimaryResourceIds.formStep2Destination, CLLastNameFragment::class, FormType.FORM_IDENTITY),
        Step(R.id.formBirthNameDestination, CLBirthNameFragment::class, FormType.FORM_IDENTITY),
        Step(PrimaryResourceIds.formStep3Destination, CLBirthDayFragment::class, FormType.FORM_IDENTITY),
        Step(PrimaryResourceIds.formStep4Destination, CLGenderFragment::class, FormType.FORM_IDENTITY),
        Step(PrimaryResourceIds.formStep5Destination, CLCivilStatusFragment::class, FormType.FORM_IDENTITY),
        Step(PrimaryResourceIds.formStep6Destination, CLNationalityFragment::class, FormType.FORM_IDENTITY),
        Step(PrimaryResourceIds.formStep7Destination, CLBirthLocationFragment::class, FormType.FORM_IDENTITY),
        Step(PrimaryResourceIds.formStep8Destination, CLAddressFragment::class, FormType.FORM_HOME),
        Step(PrimaryResourceIds.formStep9Destination, CLContactFragment::class, FormType.FORM_CONTACT),
        Step(PrimaryResourceIds.formStep10Destination, CLMobileFragment::class, FormType.FORM_CONTACT),
        Step(PrimaryResourceIds.formStep11Destination, CLJobFragment::class, FormType.FORM_JOB),
        Step(PrimaryResourceIds.formStep12Destination, CLIncomeFragment::class, FormType.FORM_INCOME_CHARGE),
        Step(PrimaryResourceIds.formStep13Destination, CLHomeFragment::class, FormType.FORM_INCOME_CHARGE),
        Step(PrimaryResourceIds.formStep14Destination, CLChargeFragment::class, FormType.FORM_INCOME_CHARGE)
    )

    /**
     * Lazy, so the view model and the intent are first read when onCreate builds the graph. For
     * example, FORM_CONTACT keeps only the contact and mobile steps, in allSteps order, and
     * FORM_ALL keeps all fifteen.
     */
    private val steps: List<Step> by lazy {
        allSteps.filter { formViewModel.formType == FormType.FORM_ALL || it.section == formViewModel.formType }
    }

    override fun getScreenName(): String = CLFormActivity::class.simpleName.orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // After a recreation the fragment manager restores the NavHostFragment, and it is reused.
        // Only a first creation adds a new one, and commitNow attaches it before its navController
        // is read.
        navHostFragment = supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as? NavHostFragment
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction()
                    .replace(binding.fragmentContainer.id, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        // The graph is set again after a recreation; the controller then restores its back stack.
        navController.graph = navController.createGraph(startDestination = steps.first().destinationId) {
            // Each step becomes a fragment destination with no actions. Moving between steps is
            // done by destination id in onContinueClicked.
            steps.forEach {
                destination(FragmentNavigatorDestinationBuilder(provider[FragmentNavigator::class], it.destinationId, it.fragmentClass))
            }
        }
        // Every destination change, including back pops, reaches the view model. Its state,
        // observed on the next line, then updates the progress bar and title.
        navController.addOnDestinationChangedListener { _, destination, _ -> formViewModel.navigateTo(destination) }
        formViewModel.getState().observe(this, ::onDestinationChanged)

        // Tracked only on a first creation, so a rotation does not send the form-opened event
        // again.
        if (savedInstanceState == null) formViewModel.sendFormOpenedTracking()

        binding.actionButton.setOnClickListener { onContinueClicked() }
        // Back returns to the previous step; from the first step it leaves the form.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (navController.previousBackStackEntry != null) navController.popBackStack()
                else leaveForm()
            }
        })
    }

    /**
     * The toolbar up arrow goes through the back dispatcher, so it follows the same rule: go back
     * a step, or leave the form.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onDestinationChanged(destination: NavDestination?) {
        // The progress value is computed by the view model for the destination, not taken from the
        // step index here.
        binding.secondaryProgress.progress = formViewModel.codeForDestination(destination)
        // A destination that matches no step leaves the title as it was.
        steps.firstOrNull { it.destinationId == destination?.id }?.let {
            binding.titleText.setText(sectionTitle(it.section))
        }
    }

    /**
     * The shown step saves its input in validate(); an invalid input keeps the user on the step.
     */
    private fun onContinueClicked() {
        // If the shown fragment is not a CLBaseFragment, continue does nothing.
        val fragment = navHostFragment.childFragmentManager.primaryNavigationFragment as? CLBaseFragment ?: return
        if (!fragment.validate()) return

        // indexOfFirst gives -1 when the current destination is not a step. getOrNull then skips
        // tracking, and index + 1 makes the first step the next one.
        val index = steps.indexOfFirst { it.destinationId == navController.currentDestination?.id }
        steps.getOrNull(index)?.let { formViewModel.trackIndividualInformation(sectionTrackingName(it.section)) }
        // For example, with FORM_HOME the list holds only the address step, so index 0 has no next
        // step and continue goes straight to the form summary.
        val next = steps.getOrNull(index + 1)
        if (next != null) {
            navController.navigate(next.destinationId)
        } else {
            // The last step opens the summary of the form, which sends it.
            startActivity(CLFormSummaryActivity.newIntent(this, formViewModel.trackingInfo, formViewModel.creditLineForm))
            // The form activity is finished, so it does not stay under the summary.
            finish()
        }
    }

    // The screen that opened the form finished itself, so it is opened again with the form as filled so far
    private fun leaveForm() {
        // A whole-form run returns to the subscription summary, and a section edit returns to the
        // form summary. Both get the form as it stands.
        if (formViewModel.formType == FormType.FORM_ALL) {
            startActivity(CLSummaryActivity.createIntent(this, formViewModel.trackingInfo, formViewModel.creditLineForm))
        } else {
            startActivity(CLFormSummaryActivity.newIntent(this, formViewModel.trackingInfo, formViewModel.creditLineForm))
        }
        finish()
    }

    /**
     * Identity is the else branch, so FORM_ALL would also map to it, though no step in allSteps
     * has FORM_ALL as its section.
     */
    private fun sectionTitle(section: FormType): Int = when (section) {
        FormType.FORM_HOME -> StringResources.homeFormTitle
        FormType.FORM_CONTACT -> StringResources.contactFormTitle
        FormType.FORM_JOB -> StringResources.jobFormTitle
        FormType.FORM_INCOME_CHARGE -> StringResources.incomeChargeFormTitle
        else -> StringResources.identityFormTitle
    }

    // The same names that the form summary tracks for its sections
    private fun sectionTrackingName(section: FormType): String = when (section) {
        FormType.FORM_HOME -> "residence"
        FormType.FORM_CONTACT -> "contact"
        FormType.FORM_JOB -> "profession"
        FormType.FORM_INCOME_CHARGE -> "income & expenses"
        else -> "identity"
    }
}
