/*
 * Shows an app-to-app bank authentication step for one item. onCreate reads the item, bank, SCA
 * round and funnel flag from the intent, subscribes to the item status stream, and then loads the
 * bank so the views can show its name, logo and deeplink button. The screen closes in three ways:
 * the status stream reports this item retrieving data or finished, the bank app opens through the
 * deeplink, or the user confirms an abort. Each of those paths calls dismissRefresh before finish
 * when outOfFunnel is set. The back button and the toolbar home button both open the abort
 * confirmation instead of closing right away.
 */
package com.cysarex.ui.addingbankaccount

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.cysarex.R
import com.cysarex.data.repository.BankRepository
import com.cyrotia.network.dto.item.ItemStatus
import com.cyrotia.network.dto.item.ItemStatusJson
import com.cysarex.data.repository.OtpType
import com.teltaren.android.designsystem.BkButton
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import analytics.AnalyticsEvent.ItemOtpRequired
import analytics.AnalyticsEvent.ItemSecondOtpRequired
import analytics.AnalyticsEvent.OtpRequiredHelpButtonClickedEvent
import analytics.OnboardingTracker
import app.banner.BankStatusService
import app.environment.LoginAvailability
import app.events2.ItemStatusStore
import app.res.styles.dpToPx
import app.res.styles.setupToolbarRes
import app.ui4.BaseShakeActivity
import app.util.ErrorReporter
import app.util.bindView as bindActivityView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class AppToAppActivity : BaseShakeActivity() {

    private var itemId: Long = 0
    private var bankId: Long = 0
    private var outOfFunnel = false
    private val repository: BankRepository by inject()
    private val eventTracker: ItemStatusStore by inject()
    private val statusRepository: BankStatusService by inject()
    private val eventSender: OnboardingTracker by inject()
    private val sessionService: LoginAvailability by inject()
    private val titleView by bindActivityView<TextView>(R.id.title_app_to_app)
    private val imageView by bindActivityView<ImageView>(R.id.img_app_to_app)
    private val descriptionView by bindActivityView<TextView>(R.id.description_app_to_app)
    private val actionButton by bindActivityView<BkButton>(R.id.btn_app_to_app)
    private val feedbackButton by bindActivityView<BkButton>(R.id.btn_app_to_app_feedback)
    /**
     * These strings stay empty until loadItemStatus finds the bank, and updateViews treats an
     * empty value as "not available".
     */
    private var bankName = ""
    private var imageUrl = ""
    private var description = ""
    private var actionUrl = ""
    private var fromScreen = ""
    private var refreshStatusId = ""
    /**
     * Chooses between the first and second round of texts in updateViews and between the two
     * analytics events in reportCompletion.
     */
    private var firstSca = true
    private var disposable: Disposable? = null
    private val screenName = "AppToApp"

    override fun getScreenName(): String = screenName

    private fun updateViews() {
        setupToolbarRes(
            R.id.toolbar_app_to_app,
            if (firstSca) R.string.otp_title else R.string.otp_second_title,
            true,
            R.drawable.icons_ui_light_close
        )
        // The title is formatted with bankName, so it shows an empty name when the bank lookup
        // returned null.
        titleView.text = getString(
            if (firstSca) {
                R.string.app_to_app_title
            } else {
                R.string.app_to_app_second_title
            },
            bankName
        )
        descriptionView.text = description
        // The logo is only loaded when a URL is known. It is then forced to 40dp square with
        // center crop.
        if (imageUrl.isNotEmpty()) {
            Glide.with(this).load(imageUrl)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA)).into(imageView)
            imageView.layoutParams.height = dpToPx(40)
            imageView.layoutParams.width = dpToPx(40)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // A layout pass is requested because changing layoutParams fields in place does not by
            // itself resize the view.
            imageView.requestLayout()
        }
        // Only short bank names are shown inside the button label
        when {
            // An empty deeplink hides the button before the name length is checked. Otherwise a
            // name such as "Bank" (4 chars) goes into the label, while a name of exactly 10 chars
            // or more gets the generic label.
            actionUrl.isEmpty() -> actionButton.visibility = View.GONE
            bankName.length < 10 -> {
                actionButton.text = getString(R.string.app_to_app_btn_with_bank, bankName)
            }
            else -> actionButton.text = getString(R.string.app_to_app_btn_without_bank)
        }
        // The click listener is only attached when there is a deeplink, which matches the cases
        // where the button is visible.
        if (actionUrl.isNotEmpty()) {
            actionButton.setOnClickListener { openBankApp() }
        }
        feedbackButton.setOnClickListener { openFeedback() }
    }

    private fun openBankApp() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(actionUrl)
        // If no installed app handles the URL, the error is reported and the method returns early,
        // so the screen stays open and no refresh is dismissed.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ErrorReporter.error(e)
            return
        }

        if (outOfFunnel) {
            statusRepository.dismissRefresh(refreshStatusId, bankName)
        }

        finish()
    }

    /**
     * Bank lookup runs in lifecycleScope. View updates and event tracking are switched to the main
     * dispatcher because they touch UI and run after the lookup.
     */
    private fun loadItemStatus() {
        lifecycleScope.launch {
            // When the bank is unknown the views are set up without bank data and no required-OTP
            // event is tracked.
            val bank = repository.findBankById(bankId)
            if (bank == null) {
                withContext(Dispatchers.Main) { updateViews() }
                return@launch
            }
            // Null bank fields become empty strings, which makes updateViews skip the logo and
            // hide the action button.
            bankName = bank.name ?: ""
            imageUrl = bank.logoUrl ?: ""
            actionUrl = bank.deeplink ?: ""
            withContext(Dispatchers.Main) {
                updateViews()
                // The required-OTP event is tracked only after the views are filled, and only when
                // the bank was found.
                reportCompletion()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_to_app)
        // The ?: fallbacks only apply when the intent has no extras at all. A missing key inside
        // existing extras yields Bundle defaults: 0 for longs and false for booleans.
        itemId = intent.extras?.getLong("extra:itemId") ?: 0
        bankId = intent.extras?.getLong("extra:bankId") ?: 0
        // A null description stored by createIntent (no mfa) reads back as null, so the default
        // description text is used.
        description =
            intent.extras?.getString("extra:description") ?: getString(R.string.app_to_app_description)
        refreshStatusId = intent.extras?.getString("extra:refreshStatusId") ?: ""
        firstSca = intent.extras?.getBoolean("extra:firstSCA") ?: true
        fromScreen = intent.extras?.getString("extra:from") ?: ""
        outOfFunnel = intent.extras?.getBoolean("extra:outOfFunnel") ?: false
        // Any earlier subscription is disposed before a new one replaces it, so only one status
        // listener is active.
        disposable?.dispose()
        // Close the screen once this item starts retrieving data or is finished
        disposable = eventTracker.statusSubject().filter(this::isSameItem)
            .filter(this::isRetrievingOrFinished)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onStatusFinished) { ErrorReporter.error(it) }
        // Loading starts after subscribing, so a status change that arrives during the bank lookup
        // still closes the screen.
        loadItemStatus()
    }

    /**
     * Disposing here stops status callbacks from calling finish on a destroyed activity.
     */
    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    private fun isSameItem(it: ItemStatusJson) = it.itemId == itemId

    /**
     * The raw status string is compared with the api value of RETRIEVING_DATA, and isFinished
     * covers the other terminal states.
     */
    private fun isRetrievingOrFinished(it: ItemStatusJson) =
        it.status == ItemStatus.RETRIEVING_DATA.api || it.isFinished()

    private fun onStatusFinished(it: ItemStatusJson) {
        if (outOfFunnel) {
            statusRepository.dismissRefresh(refreshStatusId, bankName)
        }
        finish()
    }

    private fun openFeedback() {
        val otpType = OtpType.APP_TO_APP
        // The help click is tracked before the feedback screen opens, with APP_TO_APP as the OTP
        // type.
        eventSender.trackAndObserve(
            OtpRequiredHelpButtonClickedEvent(
                itemId,
                otpType,
                bankId,
                firstBankAccountName = bankName
            )
        )
        startActivity(SCAFeedbackActivity.createIntent(this, itemId, otpType, null, bankName))
    }

    /**
     * Only the first-round event carries the source screen; the second-round event omits it.
     */
    private fun reportCompletion() {
        if (firstSca) {
            eventSender.trackAndObserve(
                ItemOtpRequired(
                    OtpType.APP_TO_APP,
                    bankName,
                    eventSource = fromScreen,
                    itemId = itemId
                )
            )
        } else {
            eventSender.trackAndObserve(
                ItemSecondOtpRequired(
                    OtpType.APP_TO_APP,
                    bankName,
                    itemId = itemId
                )
            )
        }
    }

    private fun showAbortDialog() {
        AlertDialog.Builder(this, R.style.AlertDialogStyle).setTitle(R.string.sca_confirm_abort_title)
            .setMessage(R.string.sca_confirm_abort_message)
            .setPositiveButton(
                R.string.abort,
                { dialog, which -> onAbortConfirmed(dialog, which) })
            .setNegativeButton(R.string.cancel, { dialog, which -> onCancelAbort(dialog, which) })
            .create().show()
    }

    /**
     * Confirming the abort follows the same exit path as a finished status: dismiss the refresh
     * when out of funnel, then finish.
     */
    private fun onAbortConfirmed(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (outOfFunnel) {
            statusRepository.dismissRefresh(refreshStatusId, bankName)
        }
        finish()
    }

    private fun onCancelAbort(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    override fun onBackPressed() {
        showAbortDialog()
    }

    /**
     * Only the home button is intercepted. Other menu items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            showAbortDialog()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object IntentBuilder {
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            itemStatus: ItemStatusJson,
            bankId: Long,
            firstSca: Boolean,
            from: String,
            outOfFunnel: Boolean = false
        ): Intent {
            // The extra keys written here must match the keys read in onCreate. With
            // @JvmOverloads, Java callers can also omit outOfFunnel, which then defaults to false.
            val intent = Intent(context, AppToAppActivity::class.java)
            intent.putExtra("extra:itemId", itemStatus.itemId)
            intent.putExtra("extra:bankId", bankId)
            // The value may be null when the status has no mfa, which makes onCreate fall back to
            // the default description.
            intent.putExtra("extra:description", itemStatus.mfa?.description)
            intent.putExtra("extra:refreshStatusId", itemStatus.id)
            intent.putExtra("extra:firstSCA", firstSca)
            intent.putExtra("extra:from", from)
            intent.putExtra("extra:outOfFunnel", outOfFunnel)
            return intent
        }
    }
}
