/*
 * Drives a multi-step bank-credential form and hands the collected values to the add-account
 * launcher. On creation it loads the bank by id in a coroutine, then on the main thread builds the
 * step list and publishes it in State. The steps are either the bank's user and password fields
 * or, in mode 4, three fixed professional-details steps. Field edits fill a credentials map keyed
 * by step type, and goNext/goBack move a 1-based step counter over the list. Past the last step,
 * mode 4 sends the details through ItemRepository.unlockPro and reports the result in State, while
 * other modes launch a route carrying the credentials as Gson JSON.
 */
package com.cysarex.addbank.addbankaccount

import android.graphics.Color
import androidx.lifecycle.viewModelScope
import app.navigation.AppStrings
import app.navigation.FlowTracker
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.entity.Bank
import com.cysarex.data.entity.BankFormField
import com.cysarex.data.repository.BankRepository
import com.cysarex.data.repository.ItemRepository
import com.cysarex.data.sync.SynchronisationTrigger
import com.cysarex.data.repository.UnlockProItemJson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.bankaccount.launch.AddBankAccountLauncher
import app.bankaccount.launch.AddBankAccountStatusEntity
import app.util.ErrorReporter
import util.isNotNullOrEmpty

class AddBankAccountViewModel(
  private val routing: AddBankAccountLauncher,
  private val gson: Gson,
  private val apiSynchronisation: SynchronisationTrigger,
  private val itemRepository: ItemRepository,
  private val addBankTracker: FlowTracker,
  private val tracking: OnboardingTracker,
  bankRepository: BankRepository,
  private val bankId: Long,
  private val itemId: Long,
  private val mode: Int,
  private val bankName: String?,
  private val from: String
) : BkViewModel<AddBankAccountViewModel.State>(),
  AddBankAccountContract.View2 {

  /**
   * One screen of the form; type is the key under which the entered value is stored in
   * credentials, and proValidation marks the fixed mode 4 steps.
   */
  sealed class Step2(
    open val id: Int,
    open val label: String,
    open val bankName: String?,
    open val isNumeric: Boolean,
    open val type: String,
    open val proValidation: Boolean
  ) {
    companion object {
      /**
       * Returns a new mutable list on each call, ordered company, name, statement, with ids 1 to
       * 3.
       */
      fun defaultSteps(): MutableList<Step2> {
        return mutableListOf(
          ProCompanyForm(),
          ProNameForm(),
          ProStatementForm()
        )
      }
    }

    data class UsernameForm(
      override val id: Int,
      override val label: String,
      override val bankName: String?,
      override val isNumeric: Boolean,
      override val type: String,
      val isEditCredentials : Boolean,
      val logoUrl : String?
    ) : Step2(id, label, bankName, isNumeric, type, proValidation = false)

    data class PasswordForm(
      override val id: Int,
      override val label: String,
      override val bankName: String?,
      override val isNumeric: Boolean,
      override val type: String,
      val logoUrl : String?
    ) : Step2(id, label, bankName, isNumeric, type, proValidation = false)

    /**
     * The label string is the resource id's decimal text; labelRes keeps the id itself.
     */
    data class ProCompanyForm(
      override val id: Int = 1,
      val labelRes: Int = AppStrings.proCompanyLabel,
      override val bankName: String? = null,
      override val isNumeric: Boolean = false,
      override val type: String = "PRO_COMPANY"
    ) : Step2(id, labelRes.toString(), bankName, isNumeric, type, proValidation = true)

    data class ProNameForm(
      override val id: Int = 2,
      val labelRes: Int = AppStrings.proNameLabel,
      override val bankName: String? = null,
      override val isNumeric: Boolean = false,
      override val type: String = "PRO_NAME"
    ) : Step2(id, labelRes.toString(), bankName, isNumeric, type, proValidation = true
    )

    data class ProStatementForm(
      override val id: Int = 3,
      val labelRes: Int = AppStrings.proStatementLabel,
      override val bankName: String? = null,
      override val isNumeric: Boolean = false,
      override val type: String = "PRO_STATEMENT"
    ) : Step2(id, labelRes.toString(), bankName, isNumeric, type, proValidation = true)
  }
  /**
   * currentStepNumber is 1-based; proValidationSuccess stays null until a mode 4 submission is
   * attempted.
   */
  data class State(
    val bankId: Long? = null,
    val bankName: String? = null,
    val steps: List<Step2> = emptyList(),
    val currentStep: Step2? = null,
    val currentStepNumber: Int = 0,
    val isFirstStep: Boolean = true,
    val isLastStep: Boolean = false,
    val canGoNext: Boolean = false,
    val proValidationSuccess: Boolean? = null,
    val showHelp: Boolean = false,
    val shouldApplyBranding: Boolean = false,
    val logoUrl : String? = null,
    val primaryColor : Int? = null
  )

  sealed class ViewEffect : ConsumableEvent.Path {
    object Dismiss : ViewEffect()
  }

  override fun createInitialState(): State = State()

  /**
   * Set only in setupForm after the bank lookup, so goNext, goBack and showCurrentStep must not
   * run before then.
   */
  private lateinit var form: List<Step2>
  private var bank : Bank ? = null
  /**
   * Values entered so far, keyed by Step2.type; they are kept when moving between steps, so
   * earlier answers survive going back.
   */
  private val credentials = mutableMapOf<String, String>()
  /**
   * 1-based position in form; the index into form is stepNumber - 1.
   */
  private var stepNumber = 1


  /**
   * Supplies a reducer that sets showHelp and a reset reducer that clears it.
   */
  override fun onScreenShown() {
    reduce(
      reducer = { copy(showHelp = true) },
      reducerToReset = { copy(showHelp = false) }
    )
  }

  /**
   * Returning false on the first step leaves the back press to the caller.
   */
  override fun onBackPressed(): Boolean {
    if (stepNumber == 1) return false
    goBack()
    return true
  }

  /**
   * canGoNext follows the latest validity reported by the field, not the stored values.
   */
  override fun onFieldChanged(value: String, type: String, isValid: Boolean) {
    credentials[type] = value
    updateState {
      copy(canGoNext =isValid)
    }
  }

  fun goNext() {
    val nextStepNumber = stepNumber + 1

    // With 3 steps, pressing next on step 3 gives 4 > 3, so the form is finished instead of
    // advancing.
    if (nextStepNumber > form.size) {
      finishOrSubmit()
    } else {
      stepNumber++
      showCurrentStep()
    }
  }

  fun goBack() {
    if (stepNumber==1) return
    stepNumber--
    showCurrentStep()
  }

  fun onCloseClicked() {
    tracking.trackAndObserve(AnalyticsEvent.AddBankSecuredConnectionBtnClickedEvent())
    routing.openWebView()
  }

  /**
   * SELECT carries empty values and is ignored; any other entry replaces all entered values with
   * its USER and PWD pair and submits at once.
   */
  fun onSimulatorSelected(simulator: Simulator) {
    if (simulator == Simulator.SELECT) return

    credentials.clear()
    credentials["USER"] = simulator.username
    credentials["PWD"] = simulator.password
    finishOrSubmit()
  }

  fun onHelpClicked() {
    tracking.trackAndObserve(AnalyticsEvent.PopUpBankCredentialsInfoDisplayedEvent())
  }

  fun onProErrorReported(reason: String) {
    tracking.trackAndObserve(AnalyticsEvent.PopUpBankCredentialsInfoClickedEvent(reason))
  }

  private fun buildCredentialsMap(): Map<String, String> {
    // Maps every step type to the bankName argument, or to an empty string when it is null,
    // regardless of what the user typed.
    return form.map { it.type to bankName.orEmpty() }.toMap()
  }

  private fun showCurrentStep() {
    val step = form[stepNumber - 1]
    updateState {
      copy(
        currentStep = step,
        currentStepNumber = stepNumber,
        isFirstStep = stepNumber == 1,
        isLastStep = stepNumber == form.size,
        canGoNext = (credentials[step.type]).isNotNullOrEmpty()
      )
    }
    trackStepShown(step)
  }

  private fun setupForm() {
    form = if (mode == 4) Step2.defaultSteps() else buildSteps()
    // Branding needs both a logo and a color; the color string gets a '#' prefix before
    // Color.parseColor.
    val hasBranding = bank?.logoUrl != null && bank?.primaryColor != null
    val parsedColor = bank?.primaryColor?.let { Color.parseColor("#$it") }
    updateState {
      copy(
        bankId =  bank?.id,
        bankName= bank?.name,
        steps = form,
        currentStep = form.firstOrNull(),
        currentStepNumber = stepNumber,
        canGoNext = mode == 2,
        shouldApplyBranding = hasBranding,
        logoUrl = bank?.logoUrl,
        primaryColor = parsedColor
      )
    }
    navigateTo(ViewEffect.Dismiss)
    trackStepShown(form.firstOrNull())
    // A non-empty bankName argument skips the form and launches the route right away with the
    // bank-name map.
    if (bankName.isNotNullOrEmpty()) routing.launch(createRoute(true))
  }

  private fun finishOrSubmit() {
    if (mode == 4) {
      submitPro()
    } else {
      routing.launch(createRoute(false))
    }
  }

  /**
   * true sends buildCredentialsMap, false sends the values the user entered.
   */
  private fun createRoute(joinBankNameToCredentials: Boolean) =
    AddBankAccountStatusEntity(mode,
      bankId,
      itemId,
      bank?.name,
      bankName,
      gson.toJson(
        if (joinBankNameToCredentials) buildCredentialsMap() else credentials)
    )

  private fun buildSteps(): MutableList<Step2> {
    // A missing bank, or a bank without a user field, gives an empty form; the second case is also
    // reported.
    if (bank ==null) return mutableListOf()
    val steps = mutableListOf<Step2>()

    val userField = bank?.fields?.firstOrNull { it.isUser }
    if (userField == null) {
      ErrorReporter.onError(IllegalStateException("USER step not found for bank: " + bank?.id))
      return mutableListOf()
    }
    // Password fields are sorted by typeName, so their order does not depend on the order the bank
    // lists them in.
    val passwordFields = bank?.fields?.filter{it.isPassword}?.sortedWith(StepOrderComparator())

    steps.add(
      Step2.UsernameForm(
        id = 0,
        label = userField.label,
        bankName = bank?.name,
        isNumeric = userField.numerical,
        type = userField.typeName,
        isEditCredentials = mode == 2,
        logoUrl = bank?.logoUrl
      )
    )

    // Password step ids follow the username step's 0, so the first password step has id 1.
    passwordFields?.forEachIndexed { index, field ->
      steps.add(
        Step2.PasswordForm(
          id = index + 1,
          label = field.label,
          bankName = bank?.name,
          isNumeric = field.numerical,
          type = field.typeName,
          logoUrl = bank?.logoUrl
        )
      )
    }
    return steps
  }

  private fun trackStepShown(step: Step2?) {
    if (step == null) return
    // The username step is tracked as creds_ID; others use their type, so PRO_NAME gives
    // creds_PRO_NAME.
    val stepName = if (step is Step2.UsernameForm) "creds_ID" else "creds_" + step.type
    addBankTracker.track(stepName, bank?.countryIso2.toString().lowercase(), from, bank?.name.orEmpty())
  }

  private fun submitPro() {
    // If any of the three values is still missing, proValidationSuccess is set false with a reset
    // to null, and nothing is sent.
    if (credentials["PRO_STATEMENT"] ==null || credentials["PRO_COMPANY"] ==null || credentials["PRO_NAME"]==null){
      reduce(
        reducer = { copy(proValidationSuccess = false) },
        reducerToReset = { copy(proValidationSuccess = null) }
      )
      return
    }
    val company = credentials["PRO_COMPANY"]!!
    val name = credentials["PRO_NAME"]!!
    // toBoolean yields true only for "true" in any letter case; any other text counts as false.
    val statement = credentials["PRO_STATEMENT"]!!.toBoolean()
    val proItemJson =UnlockProItemJson(statement, company, name)
    val disposable = itemRepository.unlockPro(itemId, proItemJson)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        // Success starts synchronisation and leaves proValidationSuccess true; an error result
        // sets false with a reset to null.
        if (it.isSuccess()) {
          apiSynchronisation.start()
          updateState { copy(proValidationSuccess = true) }
        }
        if (it.isError()) {
          reduce(
            reducer = { copy(proValidationSuccess = false) },
            reducerToReset = { copy(proValidationSuccess = null) }
          )
        }
      }, {
        // A thrown error is only reported; State is not changed.
        ErrorReporter.onError(it)
      })

    // Registered so the subscription is disposed with the view model.
    addDisposable(disposable)
  }

  private class StepOrderComparator : Comparator<BankFormField> {
    override fun compare(lhs: BankFormField, rhs: BankFormField): Int {
      // Lexicographic on typeName, so "PWD" sorts before "PWD2".
      return compareValues(lhs.typeName, rhs.typeName)
    }
  }

  init {
    viewModelScope.launch {
      // setupForm runs on the main thread once the lookup returns.
      bank = bankRepository.findBankById(bankId)
      withContext(Dispatchers.Main){
        setupForm()
      }
    }
  }

  /**
   * Preset username and password pairs for onSimulatorSelected; SELECT carries empty values and is
   * skipped there.
   */
  enum class Simulator(val commonName: String, val username: String, val password: String) {
    SELECT("Select", "", ""),
    DEMO_0("demo0", "123456789", "demo0"),
    DEMO_0_PRO("demo0pro", "123456789", "demo0pro"),
    DEMO_OTP("demoOTP", "123456789", "demoOTP"),
    DEMO_OTP_1010("demoOTP1010", "123456789", "demoOTP1010"),
    DEMO_OTP_APP_TO_APP("demoOTPAppToApp", "123456789", "demoOTPAppToApp"),
    DEMO_OTP_APP_TO_APP_1010("demoOTPAppToApp1010", "123456789", "demoOTPAppToApp1010"),
    DEMO_OTP_APP_TO_APP_FLUID_1010("demoOTPAppToAppFluid1010", "123456789", "demoOTPAppToAppFluid1010"),
    DEMO_COMPLETE("demoComplete", "123456789", "demoComplete"),
    DEMO_402("demo402", "123456789", "demo402"),
    DEMO_0_EN_PRO("demo0enpro", "123456789", "demo0enpro"),
    DEMO_0_FULL("demo0full", "123456789", "demo0full"),
    DEMO_429("demo429", "123456789", "demo429"),
    DEMO_1005("demo1005", "123456789", "demo1005"),
    DEMO_PARTIAL_1010("demoPartial1010","123456789","demoPartial1010");
  }
}
