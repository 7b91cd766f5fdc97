/*
 * Turns the user's stored credit record into the Intent of the next screen to open, or falls back
 * to the app's main screen. The public resolve methods read the record from
 * EligibilityCreditRepository, blocking the caller's thread until it returns. They pass it to
 * routeCreditIntent, which switches on eligibility and hands product states to createBoostIntent
 * or createCreditLineIntent. A missing record or a null Intent ends at
 * homeRouter.defaultMainIntent.
 */
package credit.navigation

import android.content.Context
import android.content.Intent
import com.cysarex.data.repository.EligibilityCreditRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.teltaren.credit.boost.form.CreditFormViewModel
import com.teltaren.credit.boost.launcher.CrediBoostLauncherActivity
import com.teltaren.credit.boost.result.CreditBoostResultActivity
import com.teltaren.credit.eligible.simulation.SimulationEligibilityActivity
import com.teltaren.credit.line.manage.running.CLRunningActivity
import com.teltaren.credit.line.stats.CLStatsActivity
import com.teltaren.credit.line.stats.CLStatsViewModel
import com.teltaren.credit.line.subscribe.context.CLContextActivity
import com.teltaren.credit.line.subscribe.summary.CLSummaryActivity
import com.teltaren.credit.reject.LoanRejectActivity
import com.teltaren.credit.reject.LoanRejectViewModel
import credit.Credit
import app.creditline.CreditLineForm
import kotlinx.coroutines.runBlocking
import app.navigation2.MainScreenNavigator

class CreditNavigator(
  private val creditRepository: EligibilityCreditRepository,
  private val homeRouter: MainScreenNavigator
) {

  companion object

  /**
   * Picks the boost screen from its state, copying trackingInfo with fixed content and medium
   * values and keeping its other fields. The when has no else branch, so a new Credit.State will
   * not compile until it is handled here.
   */
  private fun createBoostIntent(
    context: Context,
    coupDePouce: Credit.CoupDePouce,
    trackingInfo: TrackingInfo
  ): Intent? {
    return when (coupDePouce.status) {
      Credit.State.REJECT -> CreditBoostResultActivity.createIntent(
        context,
        CreditFormViewModel.FormUserData(),
        trackingInfo.copy(content = "BKNCDP", medium = "TRANSACTION"),
        false
      )

      // Returning null here sends resolveCreditIntent and resolveDemandIntent to the main-screen
      // Intent.
      Credit.State.PROCESSING, Credit.State.ACTION_NEEDED, Credit.State.WAITING_FOR_DOCUMENTS_OC -> null
      Credit.State.OPEN, Credit.State.SUSPENDED -> CrediBoostLauncherActivity.createIntent(
        context,
        trackingInfo.copy(content = "BKNCDP", medium = "TRANSACTION")
      )
      Credit.State.ELIGIBLE -> CrediBoostLauncherActivity.createIntent(
        context,
        trackingInfo.copy(content = "BKNCDP", medium = "TRANSACTION")
      )
    }
  }

  /**
   * Every branch builds an Intent and passes trackingInfo unchanged, so the nullable return type
   * never yields null from this when.
   */
  private fun createCreditLineIntent(
    context: Context,
    info: TrackingInfo,
    creditLine: Credit.CreditLine
  ): Intent? {
    return when (creditLine.status) {
      Credit.State.ELIGIBLE -> CLContextActivity.createIntent(
        context,
        info
      )
      Credit.State.PROCESSING -> CLStatsActivity.createIntent(
        context,
        CLStatsViewModel.StatsState.WAITING_VALIDATION,
        info
      )
      // A missing demandId is passed as an empty string rather than null, here and in the summary
      // form below.
      Credit.State.OPEN, Credit.State.SUSPENDED -> CLRunningActivity.createIntent(
        context,
        info,
        creditLine.demandId ?: ""
      )
      Credit.State.WAITING_FOR_DOCUMENTS_OC -> CLStatsActivity.createIntent(
        context,
        CLStatsViewModel.StatsState.WAITING_DOCUMENT,
        info
      )
      // contextCheck is set after construction, so the summary screen gets it along with demandId
      // and statusCL.
      Credit.State.ACTION_NEEDED -> CLSummaryActivity.createIntent(
        context,
        info,
        CreditLineForm(
          creditLine.demandId ?: "",
          statusCL = creditLine.statusCL
        ).apply { contextCheck = true }
      )
      Credit.State.REJECT -> LoanRejectActivity.newIntent(
        context,
        info,
        LoanRejectViewModel.LoanType.CL
      )
    }
  }

  /**
   * Unlike the boost branches in the routing methods, this keeps the caller's content and medium
   * values.
   */
  fun createBoostLauncherIntent(context: Context, trackingInfo: TrackingInfo): Intent =
    CrediBoostLauncherActivity.createIntent(context, trackingInfo)

  fun resolveCreditIntent(context: Context, trackingInfo: TrackingInfo): Intent {
    // runBlocking holds the current thread until collectLocalCredit returns.
    val credit = runBlocking { creditRepository.collectLocalCredit() }
    // The elvis covers both a missing record and a null route, such as a boost in PROCESSING.
    return credit?.let { routeCreditIntent(context, it, trackingInfo) } ?: homeRouter.defaultMainIntent(context)
  }

  fun resolveDemandIntent(context: Context, demandId: String, trackingInfo: TrackingInfo): Intent {
    // Same flow as resolveCreditIntent, but it looks the record up by demandId.
    val credit = runBlocking { creditRepository.findCreditById(demandId) }
    return credit?.let { routeCreditIntent(context, it, trackingInfo) } ?: homeRouter.defaultMainIntent(context)
  }

  /**
   * Direct callers of this method must handle the null that createBoostIntent can return.
   */
  fun routeCreditIntent(
    context: Context,
    credit: Credit,
    trackingInfo: TrackingInfo
  ): Intent? {
    // Binding data lets the is branches read cdp, cl and loans through smart casts.
    return when (val data = credit.eligibility()) {
      Credit.Eligibility.Reject -> CreditBoostResultActivity.createIntent(
        context,
        CreditFormViewModel.FormUserData(),
        trackingInfo.copy(content = "BKNCDP", medium = "TRANSACTION"),
        false
      )

      is Credit.Eligibility.Cdp -> createBoostIntent(context, data.cdp, trackingInfo)
      is Credit.Eligibility.Cl -> createCreditLineIntent(context, trackingInfo, data.cl)
      // A single eligible product opens directly; otherwise the simulation screen lets the user choose
      is Credit.Eligibility.Eligible -> when {
        // For example, loans=false, cdp=false, cl=true opens the credit-line context screen.
        // loans=false, cdp=true, cl=true fails both single-product tests and goes to simulation,
        // and so does the all-false case.
        !data.loans && !data.cdp && data.cl -> CLContextActivity.createIntent(
          context,
          trackingInfo
        )
        !data.loans && data.cdp && !data.cl -> CrediBoostLauncherActivity.createIntent(
          context,
          trackingInfo.copy(content = "BKNCDP", medium = "TRANSACTION")
        )
        else -> SimulationEligibilityActivity.createIntent(
          context,
          data.cdp,
          data.cl,
          data.loans,
          trackingInfo
        )
      }
    }
  }

  /**
   * Ignores eligibility and routes by the credit-line state whenever a record exists.
   */
  fun resolveCreditLineIntent(
    context: Context,
    trackingInfo: TrackingInfo
  ): Intent {
    val credit = runBlocking { creditRepository.collectLocalCredit() }
    return credit?.let { localCredit ->
      createCreditLineIntent(
        context,
        trackingInfo,
        localCredit.creditLine
      )
    } ?: homeRouter.defaultMainIntent(context)
  }

  fun resolveSimulationIntent(context: Context, trackingInfo: TrackingInfo): Intent {
    val credit = runBlocking { creditRepository.collectLocalCredit() }
    // This is null when no record is stored, and the when then takes the else branch, as it does
    // for Reject, Cdp and Cl.
    val eligibility = credit?.eligibility()

    return when (eligibility) {
      is Credit.Eligibility.Eligible -> SimulationEligibilityActivity.createIntent(
        context,
        eligibility.cdp,
        eligibility.cl,
        eligibility.loans,
        trackingInfo
      )
      else -> homeRouter.defaultMainIntent(context)
    }
  }
}
