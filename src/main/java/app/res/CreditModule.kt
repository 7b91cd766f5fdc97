/*
 * Registers the credit screens' Koin definitions in one module, exposed as creditModule. The two
 * mappers are singletons shared across the container, and every view model is a factory that
 * builds a new instance on each injection. When a screen asks for a view model, it passes its
 * values in a fixed positional order. The matching factory function reads those values by index or
 * by destructuring. It then resolves the remaining constructor arguments from the container with
 * get(), whose types are inferred from the constructor's parameters.
 */
package app.res

import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.teltaren.credit.boost.amount.CreditAmountViewModel
import com.teltaren.credit.boost.congrats.CongratsMapper
import com.teltaren.credit.boost.congrats.CongratsViewModel
import com.teltaren.credit.boost.congrats.error.ErrorPaymentViewModel
import com.teltaren.credit.boost.form.CreditFormViewModel
import com.teltaren.credit.boost.idcheck.IdCheckViewModel
import com.teltaren.credit.boost.launcher.CreditLauncherViewModel
import com.teltaren.credit.boost.result.CreditResultViewModel
import com.teltaren.credit.boost.schedule.CreditScheduleMapper
import com.teltaren.credit.boost.schedule.CreditScheduleViewModel
import com.teltaren.credit.boost.selectid.SelectIdViewModel
import com.teltaren.credit.boost.summary.CreditSummaryViewModel
import com.teltaren.credit.eligible.result.ResultEligibilityViewModel
import com.teltaren.credit.eligible.simulation.SimulationEligibilityViewModel
import com.teltaren.credit.line.manage.running.CLRunningViewModel
import com.teltaren.credit.line.manage.simulation.CLSimulateViewModel
import com.teltaren.credit.line.manage.statement.CLStatementViewModel
import com.teltaren.credit.line.stats.CLStatsViewModel
import com.teltaren.credit.line.subscribe.congrats.CLCongratsViewModel
import com.teltaren.credit.line.subscribe.context.CLContextViewModel
import com.teltaren.credit.line.subscribe.eligiblecdp.EligibleCdpViewModel
import com.teltaren.credit.line.subscribe.finish.CLFinishViewModel
import com.teltaren.credit.line.subscribe.form.CLFormViewModel
import com.teltaren.credit.line.subscribe.formsummary.CLFormSummaryViewModel
import com.teltaren.credit.line.subscribe.iban.CLIbanViewModel
import com.teltaren.credit.line.subscribe.identity.CLIdentityViewModel
import com.teltaren.credit.line.subscribe.insurance.CLInsuranceViewModel
import com.teltaren.credit.line.subscribe.preaccepted.CLPreAcceptedViewModel
import com.teltaren.credit.line.subscribe.summary.CLSummaryViewModel
import com.teltaren.credit.reject.LoanRejectViewModel
import com.teltaren.credit.webview.CreditWebViewViewModel
import credit.Credit
import app.creditline.CreditLineForm
import money.Amount
import repayment.LenderType
import repayment.Repayment
import kotlinx.serialization.json.Json
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Called only from the creditModule builder. Each lambda receives the caller's ParametersHolder as
 * it. Definitions run lazily: a factory runs on every request, while a single runs once and then
 * returns the cached instance.
 */
private fun Module.configureModule() {
    single { provideCreditConfig(it) }
    factory { createCreditSummaryViewModel(it) }
    factory { createCreditScheduleViewModel(it) }
    factory { createCreditResultViewModel(it) }
    factory { createCreditLauncherViewModel(it) }
    factory { createIdCheckViewModel(it) }
    factory { createCreditFormViewModel(it) }
    factory { createCongratsViewModel(it) }
    single { provideCongratsHelper(it) }
    factory { createCreditAmountViewModel(it) }
    factory { createErrorPaymentViewModel(it) }
    factory { createSelectIdViewModel(it) }
    factory { createCLStatsViewModel(it) }
    factory { createLoanRejectViewModel(it) }
    factory { createCLCongratsViewModel(it) }
    factory { createCLContextViewModel(it) }
    factory { createCreditWebViewViewModel(it) }
    factory { createCLFormViewModel(it) }
    factory { createCLFormSummaryViewModel(it) }
    factory { createCLIbanViewModel(it) }
    factory { createCLIdentityViewModel(it) }
    factory { createCLInsuranceViewModel(it) }
    factory { createCLPreAcceptedViewModel(it) }
    factory { createCLSummaryViewModel(it) }
    factory { createCLRunningViewModel(it) }
    factory { createCLStatementViewModel(it) }
    factory { createCLSimulateViewModel(it) }
    factory { createCLFinishViewModel(it) }
    factory { createSimulationEligibilityViewModel(it) }
    factory { createResultEligibilityViewModel(it) }
    factory { createEligibleCdpViewModel(it) }
}

/**
 * Builds CreditScheduleMapper from two container-resolved dependencies. Because it is registered
 * with single, every consumer in the container receives the same instance.
 */
private fun Scope.provideCreditConfig(params: ParametersHolder): CreditScheduleMapper {
    return CreditScheduleMapper(get(), get())
}

/**
 * Expects six values at indices 0 to 5. Values are matched by position, not by type, so callers
 * must keep this exact order. Here the amount at index 0 is a String, whereas the schedule factory
 * takes an Amount at index 0.
 */
private fun Scope.createCreditSummaryViewModel(params: ParametersHolder): CreditSummaryViewModel {
    // assisted parameters
    val amountIncludingChargesAndFees = params.get<String>(0)
    val iban = params.get<String>(1)
    val fundingId = params.get<Long>(2)
    // Index 3 is the FundingType nested in CreditScheduleViewModel, not a FormUserData;
    // FormUserData comes next, at index 4.
    val scheduleData = params.get<CreditScheduleViewModel.FundingType>(3)
    val formUserData = params.get<CreditFormViewModel.FormUserData>(4)
    val trackingInfo = params.get<TrackingInfo>(5)
    return CreditSummaryViewModel(
        amountIncludingChargesAndFees,
        iban,
        fundingId,
        scheduleData,
        formUserData,
        trackingInfo,
        get()
    )
}

/**
 * Takes the funding id (a Long) and an ErrorType from the caller. Three more dependencies come
 * from the container.
 */
private fun Scope.createErrorPaymentViewModel(params: ParametersHolder): ErrorPaymentViewModel {
    // assisted parameters
    val fundingId = params.get<Long>(0)
    val errorType = params.get<ErrorPaymentViewModel.ErrorType>(1)
    return ErrorPaymentViewModel(
        fundingId,
        errorType,
        get(),
        get(),
        get()
    )
}

/**
 * Builds the view model with no arguments, so it reads nothing from the parameters or the
 * container.
 */
private fun Scope.createSelectIdViewModel(params: ParametersHolder): SelectIdViewModel {
    return SelectIdViewModel()
}

/**
 * Destructuring maps component1 to component4 onto indices 0 to 3. A caller must pass the state,
 * tracking info, animation flag and next step in exactly that order.
 */
private fun Scope.createCLStatsViewModel(params: ParametersHolder): CLStatsViewModel {
    // assisted parameters
    val (angle: CLStatsViewModel.StatsState, trackingInfo: TrackingInfo, disableAnimation: Boolean, nextStep: Int) =
        params
    return CLStatsViewModel(
        angle,
        trackingInfo,
        disableAnimation,
        nextStep,
        get()
    )
}

/**
 * Takes two values, the loan type at index 0 and the tracking info at index 1.
 */
private fun Scope.createLoanRejectViewModel(params: ParametersHolder): LoanRejectViewModel {
    // assisted parameters
    val (loanType: LoanRejectViewModel.LoanType, trackingInfo: TrackingInfo) = params
    return LoanRejectViewModel(
        loanType,
        trackingInfo,
        get()
    )
}

/**
 * Here tracking info comes first and the credit line id second. This is the reverse of the
 * running, statement and simulate factories, so a caller must not copy their argument order.
 */
private fun Scope.createCLCongratsViewModel(params: ParametersHolder): CLCongratsViewModel {
    // assisted parameters
    val (trackingInfo: TrackingInfo, creditLineId: String) = params
    return CLCongratsViewModel(
        trackingInfo,
        creditLineId,
        get(),
        get()
    )
}

/**
 * The explicit type argument on the sixth argument pins that dependency to EncryptedPreferences.
 * The other get() calls are resolved from the constructor's parameter types.
 */
private fun Scope.createCLContextViewModel(params: ParametersHolder): CLContextViewModel {
    // assisted parameters
    val (creditLineForm: CreditLineForm, trackingInfo: TrackingInfo) = params
    return CLContextViewModel(
        creditLineForm,
        trackingInfo,
        get(),
        get(),
        get(),
        get<EncryptedPreferences>(),
        get()
    )
}

/**
 * Expects seven values. Two Booleans (index 0 and index 3) and four Strings (index 1, 2, 5 and 6)
 * can be swapped without any type error. Callers must therefore follow this order exactly: for
 * example, swapping contractUrl and returnUrl would build the screen with the wrong URLs and
 * nothing would fail.
 */
private fun Scope.createCreditWebViewViewModel(params: ParametersHolder): CreditWebViewViewModel {
    // assisted parameters
    val isBankin = params.get<Boolean>(0)
    val contractUrl = params.get<String>(1)
    val activityTitle = params.get<String>(2)
    val isFromContract = params.get<Boolean>(3)
    val requestCode = params.get<Int>(4)
    val returnUrl = params.get<String>(5)
    val productId = params.get<String>(6)
    return CreditWebViewViewModel(
        isBankin,
        contractUrl,
        activityTitle,
        isFromContract,
        requestCode,
        returnUrl,
        productId,
        get(),
        get(),
        get<EncryptedPreferences>()
    )
}

/**
 * Same form and tracking pair as the other subscription steps, plus a FormType as the third value.
 */
private fun Scope.createCLFormViewModel(params: ParametersHolder): CLFormViewModel {
    // assisted parameters
    val (creditLineForm: CreditLineForm, trackingInfo: TrackingInfo, formType: CLFormViewModel.FormType) = params
    return CLFormViewModel(
        creditLineForm,
        trackingInfo,
        formType,
        get()
    )
}

/**
 * Like the context, IBAN, identity, insurance, pre-accepted and summary factories, this one takes
 * the CreditLineForm first and TrackingInfo second. Only the number of container dependencies
 * differs between them.
 */
private fun Scope.createCLFormSummaryViewModel(params: ParametersHolder): CLFormSummaryViewModel {
    // assisted parameters
    val (creditLineForm: CreditLineForm, trackingInfo: TrackingInfo) = params
    return CLFormSummaryViewModel(
        creditLineForm,
        trackingInfo,
        get(),
        get(),
        get()
    )
}

private fun Scope.createCLIbanViewModel(params: ParametersHolder): CLIbanViewModel {
    // assisted parameters
    val (creditLineForm: CreditLineForm, trackingInfo: TrackingInfo) = params
    return CLIbanViewModel(
        creditLineForm,
        trackingInfo,
        get(),
        get()
    )
}

/**
 * Both amounts arrive as Amount values. In this factory formUserData is at index 3 and
 * typeOfPayment at index 4, while the amount-screen factory puts typeOfPayment at 2 and
 * formUserData at 3.
 */
private fun Scope.createCreditScheduleViewModel(params: ParametersHolder): CreditScheduleViewModel {
    // assisted parameters
    val amountIncludingChargesAndFees = params.get<Amount>(0)
    val insuranceAmount = params.get<Amount>(1)
    val fundingId = params.get<Long>(2)
    val formUserData = params.get<CreditFormViewModel.FormUserData>(3)
    val typeOfPayment = params.get<Int>(4)
    val trackingInfo = params.get<TrackingInfo>(5)
    return CreditScheduleViewModel(
        amountIncludingChargesAndFees,
        insuranceAmount,
        fundingId,
        formUserData,
        typeOfPayment,
        trackingInfo,
        get(),
        get(),
        get(),
        get(),
        get(),
        get()
    )
}

/**
 * Receives the credit line form and tracking info positionally. Four dependencies come from the
 * container.
 */
private fun Scope.createCLIdentityViewModel(params: ParametersHolder): CLIdentityViewModel {
    // assisted parameters
    val (creditLineForm: CreditLineForm, trackingInfo: TrackingInfo) = params
    return CLIdentityViewModel(
        creditLineForm,
        trackingInfo,
        get(),
        get(),
        get(),
        get()
    )
}

/**
 * Same two-value contract as the other subscription steps, with two container dependencies.
 */
private fun Scope.createCLInsuranceViewModel(params: ParametersHolder): CLInsuranceViewModel {
    // assisted parameters
    val (creditLineForm: CreditLineForm, trackingInfo: TrackingInfo) = params
    return CLInsuranceViewModel(
        creditLineForm,
        trackingInfo,
        get(),
        get()
    )
}

/**
 * Same two-value contract, with four container dependencies.
 */
private fun Scope.createCLPreAcceptedViewModel(params: ParametersHolder): CLPreAcceptedViewModel {
    // assisted parameters
    val (creditLineForm: CreditLineForm, trackingInfo: TrackingInfo) = params
    return CLPreAcceptedViewModel(
        creditLineForm,
        trackingInfo,
        get(),
        get(),
        get(),
        get()
    )
}

/**
 * Same two-value contract. It resolves the most container dependencies of the subscription steps,
 * five in all.
 */
private fun Scope.createCLSummaryViewModel(params: ParametersHolder): CLSummaryViewModel {
    // assisted parameters
    val (creditLineForm: CreditLineForm, trackingInfo: TrackingInfo) = params
    return CLSummaryViewModel(
        creditLineForm,
        trackingInfo,
        get(),
        get(),
        get(),
        get(),
        get()
    )
}

/**
 * The credit line id (a String) comes first and tracking info second.
 */
private fun Scope.createCLRunningViewModel(params: ParametersHolder): CLRunningViewModel {
    // assisted parameters
    val (creditLineId: String, trackingInfo: TrackingInfo) = params
    return CLRunningViewModel(
        creditLineId,
        trackingInfo,
        get(),
        get()
    )
}

/**
 * Same order as the running screen: credit line id, then tracking info.
 */
private fun Scope.createCLStatementViewModel(params: ParametersHolder): CLStatementViewModel {
    // assisted parameters
    val (creditLineId: String, trackingInfo: TrackingInfo) = params
    return CLStatementViewModel(
        creditLineId,
        trackingInfo,
        get(),
        get()
    )
}

/**
 * The third value must be a Double. Passing an Int such as 100 in place of 100.0 does not match
 * the declared type.
 */
private fun Scope.createCLSimulateViewModel(params: ParametersHolder): CLSimulateViewModel {
    // assisted parameters
    val (creditLineId: String, trackingInfo: TrackingInfo, withdraw: Double) = params
    return CLSimulateViewModel(
        creditLineId,
        trackingInfo,
        withdraw,
        get(),
        get()
    )
}

/**
 * Reads a single Int, the forced next id, as its only positional value.
 */
private fun Scope.createCLFinishViewModel(params: ParametersHolder): CLFinishViewModel {
    // assisted parameters
    val (forcedNextId: Int) = params
    return CLFinishViewModel(
        forcedNextId,
        get()
    )
}

/**
 * The three eligibility flags are all Booleans, so their order is not checked by type. Passing
 * (true, false, false) marks only booster eligibility, following the order of the destructuring.
 */
private fun Scope.createSimulationEligibilityViewModel(params: ParametersHolder): SimulationEligibilityViewModel {
    // assisted parameters
    val (isBoosterEligible: Boolean, isVcbEligible: Boolean, isCreditLineEligible: Boolean, trackingInfo: TrackingInfo) =
        params
    return SimulationEligibilityViewModel(
        isBoosterEligible,
        isVcbEligible,
        isCreditLineEligible,
        trackingInfo,
        get(),
        get(),
        get(),
        get()
    )
}

/**
 * Index 2 is a Boolean flag that follows the form data and tracking info. Seven container
 * dependencies fill the rest of the constructor.
 */
private fun Scope.createCreditResultViewModel(params: ParametersHolder): CreditResultViewModel {
    // assisted parameters
    val formUserData = params.get<CreditFormViewModel.FormUserData>(0)
    val trackingInfo = params.get<TrackingInfo>(1)
    val threeDaysEvent = params.get<Boolean>(2)
    return CreditResultViewModel(
        formUserData,
        trackingInfo,
        threeDaysEvent,
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get()
    )
}

/**
 * The lender type and repayment arrive as plain values: a name String and an optional JSON String.
 * They are turned into typed objects before construction. fundingId is an Int here, unlike the
 * Long used by the booster factories.
 */
private fun Scope.createResultEligibilityViewModel(params: ParametersHolder): ResultEligibilityViewModel {
    // assisted parameters
    val (lenderTypeName: String, repaymentJson: String?, fundingId: Int, trackingInfo: TrackingInfo) = params
    // The name must match a LenderType constant exactly; an unknown name makes valueOf throw, so
    // the view model is never built.
    val lenderType = LenderType.valueOf(lenderTypeName)
    // the repayment is passed as JSON and may be absent
    val repayment = repaymentJson?.let { Json.decodeFromString(Repayment.serializer(), it) }

    // A null repaymentJson skips decoding and passes a null repayment. Malformed JSON makes
    // decodeFromString throw before this constructor runs.
    return ResultEligibilityViewModel(
        lenderType,
        repayment,
        fundingId,
        trackingInfo,
        get(),
        get(),
        get(),
        get(),
    )
}

/**
 * The first value must be the CoupDePouce type nested in Credit. The last container dependency is
 * pinned to EncryptedPreferences.
 */
private fun Scope.createEligibleCdpViewModel(params: ParametersHolder): EligibleCdpViewModel {
    // assisted parameters
    val (coupDePouce: Credit.CoupDePouce, trackingInfo: TrackingInfo) = params
    return EligibleCdpViewModel(
        coupDePouce,
        trackingInfo,
        get(),
        get(),
        get<EncryptedPreferences>()
    )
}

/**
 * Only the tracking info comes from the caller. The encrypted preferences and four other services
 * come from the container.
 */
private fun Scope.createCreditLauncherViewModel(params: ParametersHolder): CreditLauncherViewModel {
    // assisted parameters
    val trackingInfo = params.get<TrackingInfo>(0)
    return CreditLauncherViewModel(
        trackingInfo,
        get<EncryptedPreferences>(),
        get(),
        get(),
        get(),
        get()
    )
}

/**
 * Destructuring reads the single Long at index 0, so the caller must pass the funding id as a
 * Long.
 */
private fun Scope.createIdCheckViewModel(params: ParametersHolder): IdCheckViewModel {
    val (fundingId: Long) = params

    return IdCheckViewModel(
        fundingId,
        get(),
        get(),
        get()
    )
}

/**
 * Every constructor argument comes from the container, so no positional values are read.
 */
private fun Scope.createCreditFormViewModel(params: ParametersHolder): CreditFormViewModel {
    return CreditFormViewModel(
        get(),
        get(),
        get()
    )
}

/**
 * Same single Long funding id contract as the ID check screen, with four container dependencies.
 */
private fun Scope.createCongratsViewModel(params: ParametersHolder): CongratsViewModel {
    val (fundingId: Long) = params

    return CongratsViewModel(
        fundingId,
        get(),
        get(),
        get(),
        get()
    )
}

/**
 * Registered as a single, so one CongratsMapper built from one container dependency is shared.
 */
private fun Scope.provideCongratsHelper(params: ParametersHolder) = CongratsMapper(get())

/**
 * None of these definitions can be resolved until this module is loaded into a Koin application.
 */
val creditModule = module {
    configureModule()
}

/**
 * The Amount at index 0 is stored in a value named iban. The order is amount, funding id, payment
 * type, form data and tracking info, which is not the same as in the schedule factory.
 */
private fun Scope.createCreditAmountViewModel(params: ParametersHolder): CreditAmountViewModel {
    // assisted parameters
    val iban = params.get<Amount>(0)
    val fundingId = params.get<Long>(1)
    val typeOfPayment = params.get<Int>(2)
    val formUserData = params.get<CreditFormViewModel.FormUserData>(3)
    val trackingInfo = params.get<TrackingInfo>(4)
    return CreditAmountViewModel(
        iban,
        fundingId,
        typeOfPayment,
        formUserData,
        trackingInfo,
        get(),
        get(),
        get()
    )
}
