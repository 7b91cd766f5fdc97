/*
 * Shows progress messages while a bank account is being added, driven by integer status codes, and
 * then navigates to either the personalised onboarding screen or the main screen. The index field
 * is state shared by handleStatus, delayedHandleStatus and goToNextStep. handleStatus and
 * delayedHandleStatus call each other through 300 ms posts, one step per round, until index
 * reaches the status. Negative codes and codes 5 or 6 end in the view's error dialog. The public
 * navigate methods all go through navigateAfterAdding, which only on the main-screen path also
 * polls credit eligibility and starts synchronisation.
 */
package app.account2

import android.content.Context
import app.account.AccountRepository
import app.util.ErrorReporter
import com.cysarex.R
import com.cysarex.addbank.addbankaccount.AddBankAccountActivity
import com.cysarex.data.entity.Account2
import com.cysarex.data.entity.ExperimentVariant
import com.cysarex.data.entity.FeatureKey
import com.cysarex.data.repository.FeatureRepository
import com.cysarex.data.repository.OtpErrorCode
import com.cysarex.data.sync.SynchronisationTrigger
import com.cysarex.onboarding.perso.OnBoardingPersoActivity
import com.cysarex.ui.addingbankaccount.AddingBankAccountView
import com.cysarex.ui.main.MainActivity
import com.cysarex.utils.ApiError
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import dashboard.CreditEligibilityManager
import android.content.Intent
import kotlinx.coroutines.flow.Flow

class AddingBankAccountNavigator constructor(
  private val context: Context,
  private val apiSynchronisation: SynchronisationTrigger,
  private val addingBankAccountView: AddingBankAccountView,
  private val accountRepository: AccountRepository,
  private val creditUseCase: CreditEligibilityManager,
  private val preferences: EncryptedPreferences,
  private val featureRepository: FeatureRepository
) {
  /**
   * Counts the progress steps already shown. Only goToNextStep changes it and nothing here resets
   * it, so one instance follows a single adding flow.
   */
  private var index = 0

  private fun showSynchronizationStep() {
    addingBankAccountView.showErrorMessage(context.getString(R.string.adding_account_synchronization))
  }

  private fun showClassificationStep() {
    addingBankAccountView.showErrorMessage(context.getString(R.string.adding_account_classification))
  }

  private fun showFinalizationStep() {
    addingBankAccountView.showErrorMessage(context.getString(R.string.adding_account_finalization))
  }

  private fun showConnectionStep() {
    addingBankAccountView.showErrorMessage(context.getString(R.string.add_account_connection))
  }

  /**
   * The increment comes first, so the first call shows the connection step. Values above 4 show
   * nothing but are still counted, which lets index reach status 5 or 6.
   */
  private fun goToNextStep() {
    index++
    when (index) {
      1 -> showConnectionStep()
      2 -> showSynchronizationStep()
      3 -> showClassificationStep()
      4 -> showFinalizationStep()
    }
  }

  private fun delayedHandleStatus(
    serverStatus: Int,
    addingBankAccountView: AddingBankAccountView,
    error: ApiError?,
    hipayError: Int,
    currentForce: OtpErrorCode?,
    description: String?
  ) {
    // Worked case: with index 0 and status 3, this pass shows step 1 and reposts. Later rounds
    // reach index 3, and the last handleStatus returns false without posting again.
    if (index < serverStatus) {
      goToNextStep()
    }
    if (index <= serverStatus) {
      // The no-argument Handler binds to the calling thread's Looper, so this code must run on a
      // thread that has one.
      android.os.Handler()
          .postDelayed(
              { handleStatus(serverStatus, addingBankAccountView, error, hipayError, currentForce, description) },
              300
          )
    }
  }

  fun getAccounts(startTime: Long): Flow<List<Account2>> = accountRepository.observeAccounts(startTime)

  fun openAddBankAccount(bankId: Long, itemId: Long) {
    try {
      val intent = AddBankAccountActivity.createIntent(context, bankId, itemId)
      // Assigning flags replaces any that createIntent set. NEW_TASK is then added, as starting an
      // activity from a non-Activity context requires.
      intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      context.startActivity(intent)
    } catch (e: Exception) {
      // Launch failures are reported and swallowed, so the caller gets no signal.
      ErrorReporter.onError(e)
    }
  }

  fun navigateWithStatus(status: String) {
    navigateAfterAdding(status, 0, 0)
  }

  fun navigateToSuccess() {
    navigateAfterAdding("comeFrom:addingAccountSuccess", 0, 0)
  }

  fun navigateWithProValidation(bankId: Long, itemId: Long) {
    navigateAfterAdding("comeFrom:addingAccountWithProValidation", bankId, itemId)
  }


  /**
   * Codes -1 to -3 show the error dialog at once and return true. Code 0 returns false. Higher
   * codes step the progress first; 5 or 6 show the dialog only after index has caught up. True
   * means a dialog was shown during this call.
   */
  @JvmOverloads
  fun handleStatus(
    status: Int,
    addingBankAccountView: AddingBankAccountView,
    error: ApiError? = null,
    hipayError: Int = -1,
    currentForce: OtpErrorCode? = null,
    description: String? = null
  ): Boolean {
    when (status) {
      -1, -2, -3 -> {
        addingBankAccountView.showErrorDialog(status, error, hipayError, currentForce, description)
        return true
      }
      0 -> {
        return false
      }
    }
    if (index < status) {
      delayedHandleStatus(status, addingBankAccountView, error, hipayError, currentForce, description)
    } else if (status == 5 || status == 6) {
      addingBankAccountView.showErrorDialog(status, error, hipayError, currentForce, description)
      return true
    }
    return false
  }

  /**
   * The onboarding path needs SHOULD_SHOW_ONBOARDING set, ONBOARDING_DONE unset and a feature
   * variant other than CONTROL. Otherwise the main screen opens.
   */
  private fun navigateAfterAdding(comeFrom: String, bankId: Long, itemId: Long) {
    val hasSeenOnBoardingBefore =
        preferences.getBoolean(Entry.SHOULD_SHOW_ONBOARDING)
            && !preferences.getBoolean(Entry.ONBOARDING_DONE)
    val variant = featureRepository.getFeature(FeatureKey.OB_PERSO_ANDROID).resolveFeature()
    val customOnboarding = variant != ExperimentVariant.CONTROL
    if (hasSeenOnBoardingBefore && customOnboarding) {
      // The first flag is true for PERSO_CASHBACK or PERSO_OLD_SKIP; the second is true only for
      // PERSO_OLD_SKIP.
      val perso = OnBoardingPersoActivity.Launcher.createIntent(
          context, variant == ExperimentVariant.PERSO_CASHBACK || variant == ExperimentVariant.PERSO_OLD_SKIP,
          variant == ExperimentVariant.PERSO_OLD_SKIP
      )
      perso.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      perso.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      perso.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
      context.startActivity(perso)
    } else {
      val i = MainActivity.newAddingAccountIntent(context, comeFrom, null)
      i.putExtra("comeFrom:addingAccount", comeFrom)
      // Both ids must be positive, so navigateWithStatus and navigateToSuccess, which pass 0,
      // never attach them.
      if (bankId > 0 && itemId > 0) {
        i.putExtra("extra:bankId", bankId)
        i.putExtra("extra:itemId", itemId)
      }
      // CLEAR_TASK combined with NEW_TASK empties the existing task, so going back does not return
      // to the adding flow.
      i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
      context.startActivity(i)
      creditUseCase.pollEligibility()
      apiSynchronisation.start()
    }
  }
}
