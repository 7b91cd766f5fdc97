/*
 * Drives a transfer through its screens in order: amount, sender account, receiver account, label,
 * then the summary screen. One navigator holds the draft transfer in mutable fields that the
 * screens fill in. Each go-to method clears the fields of the step being entered and the steps
 * after it, so going back makes the user choose those values again. continueFlow opens the first
 * step whose value is missing, and startFlow resets the draft and checks accounts and settings
 * before anything opens. Screens start with FLAG_ACTIVITY_NEW_TASK from the stored context, and
 * the slide direction depends on the type of the calling activity.
 */
package com.cysarex.ui.transfer

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.data.result.CurrencyFormatUtils
import app.data.result.ServiceLocator
import app.util.ErrorReporter
import com.cysarex.R
import com.cysarex.data.repository.AccountRepository
import com.cysarex.ui.transfer.account.receiver.TransferReceiverAccountActivity
import com.cysarex.ui.transfer.account.sender.TransferSenderAccountActivity
import com.cysarex.ui.transferamount.TransferAmountActivity
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.koin.java.KoinJavaComponent.inject

class TransferNavigator(private val appContext: Context) {

    var recipientId: Long? = null
    var sourceId: Long? = null
    var senderAccountId: Long? = null
    var receiverAccountId: Long? = null
    var amount: Float? = null
    var senderName: String? = ""
    var receiverName: String? = ""
    var senderAlias: String? = ""
    var receiverAlias: String? = ""
    var appToAppId: Long? = null
    var reference: String? = null
    var description: String = ""
    var transferId: Long? = null
    var transferLabel: String? = null
    /**
     * Set only by markCreatedAt and cleared by resetState, so it stays null until markCreatedAt
     * runs after the latest reset.
     */
    var createdAt: DateTime? = null
        private set

    /**
     * Keeps recipientId, sourceId, appToAppId, transferId and transferLabel, so these survive a
     * restart of the flow while the chosen values are dropped.
     */
    private fun resetState() {
        amount = null
        senderAccountId = null
        receiverAccountId = null
        senderName = ""
        receiverName = ""
        senderAlias = ""
        receiverAlias = ""
        reference = ""
        description = ""
        createdAt = null
    }

    /**
     * The intent comes from buildAmountIntent, so opening this screen also wipes the draft. With
     * removePayerAccount the context is used as an Activity for the backward slide. Any exception
     * goes to ErrorReporter and is not rethrown.
     */
    fun goToAmount(context: Context, removePayerAccount: Boolean) {
        try {
            context.startActivity(buildAmountIntent())

            if (removePayerAccount) {
                (context as Activity).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        } catch (e: Exception) {
            ErrorReporter.onError(e)
        }
    }

    /**
     * Clears both accounts, names and aliases but keeps amount and description. Only the amount
     * screen (forward slide) and the receiver screen (backward slide) open the sender screen; any
     * other context starts nothing.
     */
    fun goToSenderAccount(context: Context) {
        try {
            senderAccountId = null
            senderAlias = ""
            receiverAlias = ""
            receiverAccountId = null
            senderName = ""
            receiverName = ""
            val intent = Intent(appContext, TransferSenderAccountActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (context is TransferAmountActivity) {
                context.startActivity(intent)
                (context as Activity).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            } else if (context is TransferReceiverAccountActivity) {
                context.startActivity(intent)
                (context as Activity).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        } catch (e: Exception) {
            ErrorReporter.onError(e)
        }
    }


    /**
     * Calling this resets the draft as a side effect, even when the caller only wants the intent.
     */
    fun buildAmountIntent(): Intent {
        resetState()
        val intent = Intent(appContext, TransferAmountActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    /**
     * Clears nothing. The label screen opens only from the receiver screen (forward) or the
     * summary screen (back); other callers get no navigation.
     */
    fun goToLabel(context: Context) {
        try {
            val intent = Intent(appContext, TransferLabelActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (context is TransferReceiverAccountActivity) {
                context.startActivity(intent)
                (context as Activity).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            } else if (context is SyntheseActivity) {
                context.startActivity(intent)
                (context as Activity).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        } catch (e: Exception) {
            ErrorReporter.onError(e)
        }
    }

    fun hasAmount(): Boolean {
        return amount != null
    }

    /**
     * Clears the receiver account, both names and the description but keeps the sender account and
     * the aliases. The screen opens only from the sender screen (forward) or the label screen
     * (back).
     */
    fun goToReceiverAccount(context: Context) {
        try {
            receiverAccountId = null
            senderName = ""
            receiverName = ""
            description = ""
            val intent = Intent(appContext, TransferReceiverAccountActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (context is TransferSenderAccountActivity) {
                context.startActivity(intent)
                (context as Activity).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            } else if (context is TransferLabelActivity) {
                context.startActivity(intent)
                (context as Activity).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        } catch (e: Exception) {
            ErrorReporter.onError(e)
        }
    }

    fun formatAmount(): String {
        // Needs amount to be set (hasAmount true), or the !! throws. The currency code is always
        // EUR, whatever the account.
        return CurrencyFormatUtils.formatWithCurrencyCode(amount!!.toDouble(), "EUR")
    }

    // Stamps the transfer with the current UTC time
    fun markCreatedAt() {
        createdAt = DateTime(DateTimeZone.UTC)
    }

    fun openAppToApp(transferDoneActivity: TransferDoneActivity) {
        transferDoneActivity.startActivity(TransferAppToAppActivity.createIntent(appContext, appToAppId))
    }

    fun openOtpSms(transferDoneActivity: TransferDoneActivity) {
        // 28 is the request code that TransferDoneActivity receives back in its result callback.
        transferDoneActivity.startActivityForResult(TransferOtpSmsActivity.createIntent(appContext), 28)
    }

    /**
     * Checks in step order and stops at the first gap, and an empty description counts as missing.
     * For example, with amount and sender set but receiver null, this calls goToReceiverAccount.
     * With all four values present it opens SyntheseActivity with a forward slide.
     */
    fun continueFlow(context: Context) {
        try {
            if (amount == null) {
                goToAmount(context, false)
            } else if (senderAccountId == null) {
                goToSenderAccount(context)
            } else if (receiverAccountId == null) {
                goToReceiverAccount(context)
            } else if ("" == description) {
                goToLabel(context)
            } else {
                val intent = Intent(appContext, SyntheseActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                (context as Activity).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        } catch (e: Exception) {
            ErrorReporter.onError(e)
        }
    }

    /**
     * Koin resolves the repository the first time value is read, not when the navigator is built.
     */
    private val transferRepositoryLazy: Lazy<AccountRepository> = inject(AccountRepository::class.java)

    fun startFlow(context: Context) {
        // The amount is null after this reset, so the continueFlow branch below always goes to the
        // amount step.
        resetState()
        // Reads the local account table on the calling thread, so the next screen is started
        // within this call (InfoPincodeActivity applies its transition right after). With no
        // accounts, or none with a bank enabled, it leads to the not-available screen. A failed
        // read is reported and opens nothing.
        val hasAccounts = try {
            runBlocking { transferRepositoryLazy.value.fetchAllAccounts().any { it.isBankEnabled } }
        } catch (e: Exception) {
            ErrorReporter.onError(e)
            return
        }
        if (!hasAccounts) {
            val intent = Intent(appContext, TransferNotAvailableActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else if (!ServiceLocator.getInstance().settingsStore.isTransferActivated() || ServiceLocator.getInstance().settingsStore.isDiscoverRequired()) {
            val intent = Intent(appContext, DiscoverActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            // From the pincode screen the amount screen opens directly, with no transition set
            // here.
            if (context is InfoPincodeActivity) {
                val intent = Intent(appContext, TransferAmountActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else {
                continueFlow(context)
            }
        }
    }

    companion object {

        private val FLOW_ACTIVITIES = setOf(
                TransferAmountActivity::class.java,
                TransferSenderAccountActivity::class.java,
                TransferReceiverAccountActivity::class.java,
                TransferPasswordActivity::class.java,
                SyntheseActivity::class.java,
                TransferDoneActivity::class.java,
                TransferNotificationActivity::class.java,
                TransferListActivity::class.java,
                TransferDetailActivity::class.java,
                TransferNotAvailableActivity::class.java,
                TransferLabelActivity::class.java,
                InfoPincodeActivity::class.java,
                TransferOtpSmsActivity::class.java,
                TransferAppToAppActivity::class.java
        )

        @JvmStatic
        fun mapStatusCode(status: String): String {
            // Reduces status strings to the set the UI handles. expired and otp_sms_invalid become
            // failed, submitted and processing become pending, and the other listed values pass
            // through unchanged. Any unlisted string becomes pending, so "otp_sms_invalid" gives
            // "failed" and "cancelled" gives "pending".
            return when (status) {
                "transferring" -> "transferring";
                "app2app_validating" -> "app2app_validating";
                "expired" -> "failed";
                "failed" -> "failed";
                "pending" -> "pending";
                "otp_sms_invalid" -> "failed";
                "submitted", "processing" -> "pending";
                "app2app_expired" -> "app2app_expired"
                "succeeded" -> "succeeded";
                "otp_sms_required" -> "otp_sms_required";
                else -> "pending";
            }
        }

        fun startFlow(context: Context) {
            // Builds a new navigator on each call, so the draft starts empty and is not shared
            // with any other instance.
            TransferNavigator(context).startFlow(context)
        }
    }
}
