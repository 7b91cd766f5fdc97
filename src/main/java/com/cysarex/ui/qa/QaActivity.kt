/*
 * Builds a settings screen whose switches and spinners each start from a value read on the
 * injected presenter and send any change back through a matching presenter setter. The same screen
 * shows identifiers read from encrypted preferences (tapping one copies it to the clipboard) and
 * opens other activities from buttons. It also renders a fixed sample transaction drawable and
 * shares it as an image, and captures a camera photo into a timestamped file. Setup runs once from
 * onCreate, while onStart registers the activity as the presenter's TransferDialogListener so the
 * presenter can call onIndexChanged, onToggled, close and onItemRemove.
 */
package com.cysarex.ui.qa

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import helpers.ClipboardUtils
import app.date.KeyboardUtils
import app.qa.TransferDialogListener
import app.qa.TransferView
import app.res.styles.ShareTransactionDrawable
import app.res.styles.ShareTransactionDrawable.ShareConfig.ShareTransactionConfig
import app.res.styles.setupToolbarRes
import app.res.styles.showSnackbar
import app.res.styles.showSuccessSnackbar
import app.ui4.BaseShakeActivity
import app.util.bindView as bindActivityView
import app.util.saveBitmapAsUri
import app.views.ItemSelectedListenerAdapter
import com.cysarex.R
import com.cysarex.data.entity.AccountStatus
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.repository.ChatRepository
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.dto.credit.StatusCreditQa
import com.cyrotia.network.dto.json.creditline.StatusCL
import com.teltaren.android.designsystem.BkButton
import com.teltaren.android.designsystem.BkTextInput
import com.teltaren.android.designsystem.ChildCategory
import onboarding.nav.OnboardingNavigator
import org.koin.android.ext.android.inject
import androidx.activity.result.contract.ActivityResultContracts.TakePicture
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Serves both as the screen and as the TransferDialogListener handed to the presenter in onStart,
 * so the listener overrides further down run on the presenter's calls rather than on user input.
 */
@Suppress("TooManyFunctions")
class QaActivity : BaseShakeActivity(), TransferDialogListener {

    override fun getScreenName(): String = "QA"

    /**
     * Every control's starting value is read from this presenter, and every change made on the
     * screen is written back to it.
     */
    private val presenter: TransferView by inject()

    private val encryptedPrefs: EncryptedPreferences by inject()

    private val navigator: OnboardingNavigator by inject()

    private val router: ChatRepository by inject()

    private val qaContainer by bindActivityView<ViewGroup>(R.id.vg_qa)

    private val partnerButton by bindActivityView<BkButton>(R.id.bkSelectra)

    private val imageGenerationButton by bindActivityView<BkButton>(R.id.poc_image_generation)

    private val imageResultView by bindActivityView<ImageView>(R.id.poc_image_result)

    private val screenshotDescription by bindActivityView<TextView>(R.id.tv_qa_screenshot_description)

    private val notificationDeeplinkInput by bindActivityView<BkTextInput>(R.id.et_qa_notification_deeplink)

    private val notificationCreateButton by bindActivityView<BkButton>(R.id.btn_qa_notification_create)

    private val legacyPincodeButton by bindActivityView<BkButton>(R.id.btn_create_legacyPincode)

    private val premiumStatusSpinner by bindActivityView<Spinner>(R.id.spn_premium_status)

    private val loanEligibleSwitch by bindActivityView<SwitchCompat>(R.id.sw_loan_eligible)

    private val clStatusSwitch by bindActivityView<SwitchCompat>(R.id.swClStatus)

    private val apiSwitch by bindActivityView<SwitchCompat>(R.id.cb_qa_api)

    private val creditClStatusSpinner by bindActivityView<Spinner>(R.id.spCreditClStatus)

    private val creditCdpStatusSpinner by bindActivityView<Spinner>(R.id.spCreditCdpStatus)

    private val creditLoanStatusSpinner by bindActivityView<Spinner>(R.id.spCreditLoanStatus)

    private val accountStatusSpinner by bindActivityView<Spinner>(R.id.spStatusAccount)

    private val refreshAccountButton by bindActivityView<BkButton>(R.id.btStatusAccount)

    private val clStatusSpinner by bindActivityView<Spinner>(R.id.spClStatus)

    private val cguConsentCheckBox by bindActivityView<CheckBox>(R.id.cb_cgu_consent)

    private val lastShownConsentButton by bindActivityView<BkButton>(R.id.btn_last_shown_consent)

    private val trackingButton by bindActivityView<BkButton>(R.id.tracking_btn)

    private val networkButton by bindActivityView<BkButton>(R.id.network_btn)

    private val abTestEmulatorButton by bindActivityView<BkButton>(R.id.ab_test_emulator)

    private val mixpanelIdView by bindActivityView<TextView>(R.id.mixpanel_id)

    private val userIdView by bindActivityView<TextView>(R.id.user_id)

    private val appVersionView by bindActivityView<TextView>(R.id.app_version)

    private val userMailView by bindActivityView<TextView>(R.id.user_mail)

    private val openOnboardingButton by bindActivityView<BkButton>(R.id.open_onboarding)

    private val createImageButton by bindActivityView<BkButton>(R.id.create_image)

    private val dailyHistorySwitch by bindActivityView<SwitchCompat>(R.id.swDailyHistory)

    /**
     * Assigned in launchCamera just before the camera is launched and read back in the
     * photoLauncher callback, so that callback depends on launchCamera having run first in this
     * activity instance.
     */
    private lateinit var photoFile: File

    /**
     * Built once on first use, so every dialog opened by showDatePicker reports to the same
     * listener.
     */
    private val datePickerListener: DatePickerDialog.OnDateSetListener by lazy {
        createDatePickerListener()
    }

    /**
     * Registered while the activity is being constructed, which meets the rule that result
     * launchers be registered before the activity reaches STARTED. The callback decodes whatever
     * the camera wrote into photoFile.
     */
    private val photoLauncher = registerForActivityResult(TakePicture()) {
        BitmapFactory.decodeFile(photoFile.absolutePath)
    }

	/**
	 * Wires every control once. Each switch gets its stored state before its change listener is
	 * attached, so restoring the state does not echo back into the presenter.
	 */
	private fun setupViews() {
		setupAccountSpinner()
		setupCreditSpinners()
		setupClStatus()
		setupDailyHistory()


		// The version label is the setting_version string resource formatted with two fixed
		// literal values.
		val vString = String.format(
			getString(R.string.setting_version),
			"4.48.3",
			44803358
		)

		mixpanelIdView.text = "Mixpanel ID : " + encryptedPrefs.getString(Entry.USER_SETTINGS_MIXPANEL_ID)
		userIdView.text = "USER ID : " + encryptedPrefs.getString(Entry.USER_ID)
		// A tap copies the value read from preferences at tap time, not the shown text, so the
		// copied value lacks the "Mixpanel ID : " prefix.
		mixpanelIdView.setOnClickListener {
			ClipboardUtils.copyToClipboard(
				this, encryptedPrefs.getString(Entry.USER_SETTINGS_MIXPANEL_ID),
				"Mixpanel ID copied"
			)
		}
		userIdView.setOnClickListener {
			ClipboardUtils.copyToClipboard(this, encryptedPrefs.getString(Entry.USER_ID), "User ID copied")
		}
		appVersionView.text = vString
		userMailView.text = encryptedPrefs.getString(Entry.EMAIL)

		partnerButton.setOnClickListener {
			router.openChat(this, "home")
		}

		abTestEmulatorButton.setOnClickListener {
			startActivity(Intent(this, ABTestActivity::class.java))
		}
		imageGenerationButton.setOnClickListener {
			showSubscriptionImage()
		}
		notificationCreateButton.setOnClickListener {
			presenter.setTitle(notificationDeeplinkInput.text)
		}
		legacyPincodeButton.setOnClickListener { presenter.clearSelection() }

		setupEnvSpinner()
        // The switch reads isLoading but writes through setRefreshing; keep the two paired when
        // changing either.
        apiSwitch.isChecked = presenter.isLoading
        apiSwitch.setOnCheckedChangeListener { _, checked -> presenter.setRefreshing(checked) }
		// Unlike the switches, the checkbox gets no starting state from the presenter; only later
		// changes reach setButtonEnabled.
		cguConsentCheckBox.setOnCheckedChangeListener { _, isChecked -> presenter.setButtonEnabled(isChecked) }
        lastShownConsentButton.setOnClickListener { showDatePicker() }
        trackingButton.setOnClickListener {
            startActivity(Intent(this, QaTrackingEventLoggerActivity::class.java))
        }
        networkButton.setOnClickListener {
            startActivity(Intent(this, QaNetworkEventLoggerActivity::class.java))
        }
        openOnboardingButton.setOnClickListener {
            startActivity(navigator.buildIntent(this))
        }
        createImageButton.setOnClickListener {
            launchCamera()
        }
    }

    private fun setupAccountSpinner() {
        // distinctBy keeps only the first account for each updatedAt value, so items with
        // updatedAt values [t1, t1, t2] give a two-entry list.
        val accounts = presenter.items
            .distinctBy { it.updatedAt }
        // Labels come from the same filtered list, so a spinner position indexes straight back
        // into accounts; changing the filter or order on one side only would break that mapping.
        accountStatusSpinner.adapter = ArrayAdapter(
            this@QaActivity,
            R.layout.qa_ab_test_spinner_item,
            accounts.map { it.bankCode })
        refreshAccountButton.setOnClickListener {
            // selectedItemPosition is INVALID_POSITION (-1) when the spinner is empty, and
            // nothing is refreshed then.
            accounts.getOrNull(accountStatusSpinner.selectedItemPosition)?.let {
                presenter.showDetails(it.account, AccountStatus.NEED_MANUAL_REFRESH)
            }
        }
    }

    /**
     * Each credit spinner lists the names of one enum's entries in declaration order. A selected
     * position is turned back into a constant with valueOf on that name, and the stored status is
     * selected by looking up its name.
     */
    private fun setupCreditSpinners() {
        // Reads isCancelled for the starting state and reports changes through setLoading.
        loanEligibleSwitch.isChecked = presenter.isCancelled
        loanEligibleSwitch.setOnCheckedChangeListener { _, isChecked -> presenter.setLoading(isChecked) }
		val clStatusValues = StatusCreditQa.ClStatusQa.entries.map { it.name }
		val cdpStatusValues = StatusCreditQa.CdpStatusQa.entries.map { it.name }
		val loanStatusValues = StatusCreditQa.LoanStatusQa.entries.map { it.name }

		creditClStatusSpinner.adapter = ArrayAdapter(
			this,
			R.layout.qa_ab_test_spinner_item,
			clStatusValues
		)
		creditCdpStatusSpinner.adapter = ArrayAdapter(
			this,
			R.layout.qa_ab_test_spinner_item,
			cdpStatusValues
		)
		creditLoanStatusSpinner.adapter = ArrayAdapter(
			this,
			R.layout.qa_ab_test_spinner_item,
			loanStatusValues
		)

        // A Spinner also calls onItemSelected for the selection it holds at layout, so the
        // presenter receives the restored status once when the screen opens, not only on user
        // picks.
        creditClStatusSpinner.onItemSelectedListener = object : ItemSelectedListenerAdapter() {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                presenter.setClStatus(StatusCreditQa.ClStatusQa.valueOf(clStatusValues[position]))
            }
        }
		creditCdpStatusSpinner.onItemSelectedListener = object : ItemSelectedListenerAdapter() {
			override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
				presenter.setCdpStatus(StatusCreditQa.CdpStatusQa.valueOf(cdpStatusValues[position]))
			}
		}
		creditLoanStatusSpinner.onItemSelectedListener = object : ItemSelectedListenerAdapter() {
			override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
				presenter.setLoanStatus(StatusCreditQa.LoanStatusQa.valueOf(loanStatusValues[position]))
			}
		}

		// indexOf on the presenter's current status name picks the matching row; this runs after
		// the listeners are attached.
		creditClStatusSpinner.setSelection(clStatusValues.indexOf(presenter.clStatus.name))
		creditCdpStatusSpinner.setSelection(cdpStatusValues.indexOf(presenter.cdpStatus.name))
		creditLoanStatusSpinner.setSelection(loanStatusValues.indexOf(presenter.loanStatus.name))
	}

    /**
     * Starts from isSuccess and reports toggles through setOtpRequired.
     */
    private fun setupDailyHistory() {
        dailyHistorySwitch.isChecked = presenter.isSuccess
        dailyHistorySwitch.setOnCheckedChangeListener { _, isChecked -> presenter.setOtpRequired(isChecked) }
    }

    /**
     * Follows the credit-spinner pattern for StatusCL: the switch is seeded from isEnabled and
     * writes setProgressVisible, and spinner positions map back to StatusCL names.
     */
    private fun setupClStatus() {
        clStatusSwitch.isChecked = presenter.isEnabled
        clStatusSwitch.setOnCheckedChangeListener { _, isChecked -> presenter.setProgressVisible(isChecked) }
		val clStatusValues = StatusCL.values().toList().map { it.name }
		clStatusSpinner.adapter = ArrayAdapter(
            this@QaActivity,
            R.layout.qa_ab_test_spinner_item, clStatusValues)
        clStatusSpinner.onItemSelectedListener = object : ItemSelectedListenerAdapter() {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                presenter.setStatusCl(StatusCL.valueOf(clStatusValues[position]))
            }
        }
        clStatusSpinner.setSelection(clStatusValues.indexOf(presenter.statusCl.name))
    }

    /**
     * Offers three named tiers plus a trailing RESET entry; the selected string is passed
     * unchanged to showMessage.
     */
    private fun setupEnvSpinner() {
        val items = mutableListOf("FREE", "PLUS", "PRO")
        items.add("RESET")
        premiumStatusSpinner.adapter = ArrayAdapter(
            this,
            R.layout.qa_ab_test_spinner_item,
            items
        )

        premiumStatusSpinner.onItemSelectedListener = object : ItemSelectedListenerAdapter() {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                presenter.showMessage(items[position])
            }
        }
        // Selects the last entry, index 3 of four, which is RESET. Through the listener, that
        // value reaches showMessage when the spinner first lays out, whatever was picked on an
        // earlier visit.
        premiumStatusSpinner.setSelection(items.size - 1)
    }

    private fun setupToolbar() {
        setupToolbarRes(toolbar = R.id.toolbar_qa, title = R.string.qa_activity_title, showBackButton = true)
    }

	/**
	 * Produces a drawable from fixed sample transaction data; only the category icon label comes
	 * from resources, through the SUBSCRIPTION_MOBILE category's labelRes.
	 */
	private fun createSubscriptionDrawable(): Drawable {
		val category = ChildCategory.SUBSCRIPTION_MOBILE
		return ShareTransactionDrawable(
			context = this,
			config = ShareTransactionConfig(
				amount = "23.33€",
				name = "Prlv Sepa Orange Votre Abonnement",
				iconCategory = getString(category.labelRes),
				nameCategory = "Mobile phone",
				date = "23 mars 2020",
				bankName = "Boursorama compte courant"
			)
		)
	}

	/**
	 * Names the file with a second-resolution local timestamp, so two calls within the same second
	 * return the same path. Only the DCIM directory is created here, not the file.
	 */
	private fun createImageFile(): File {
	    // Create an image file name
	    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
	    val imageFileName = "JPEG_${timeStamp}.jpg"
	    val storageDir =
			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
		// mkdirs returns false when the directory already exists, and that result is not needed.
		storageDir.mkdirs()
	    return File(storageDir.path, imageFileName)
	}
	/**
	 * Sends the URI as EXTRA_STREAM with accompanying text through a system chooser with no title,
	 * leaving the user to pick the receiving app.
	 */
	private fun shareImage(uri: Uri) {
		val shareIntent: Intent = Intent().apply {
			action = Intent.ACTION_SEND
			putExtra(Intent.EXTRA_STREAM, uri)
			putExtra(Intent.EXTRA_TEXT, "C'est quoi ça ?")
			type = "image/png"
		}
		startActivity(Intent.createChooser(shareIntent, null))
	}

	/**
	 * Shows the sample drawable in the result view, then hands a rendered copy to shareImage.
	 */
	private fun showSubscriptionImage() {
		val drawable: Drawable = createSubscriptionDrawable()
		imageResultView.setImageDrawable(drawable)
		// The bitmap is rendered square at the config's minimum width whatever the view size
		// is. Sharing happens only when saving yields a URI; a null result silently skips it.
		val uri = drawable.toBitmap(
			width = ShareTransactionConfig.minWidth,
			height = ShareTransactionConfig.minWidth,
			config = Bitmap.Config.ARGB_8888
		).saveBitmapAsUri(this)
		if (uri != null) {
			shareImage(uri)
		}
	}

	/**
	 * The file must lie in a directory that the FileProvider configuration exposes. Otherwise
	 * getUriForFile throws IllegalArgumentException and the camera is never started.
	 */
	private fun launchCamera() {
        photoFile = createImageFile()
        // The authority, the package name plus ".fileprovider", has to match the one declared for
        // the FileProvider in the manifest.
        val authority = applicationContext.packageName + ".fileprovider"
        val photoUri = FileProvider.getUriForFile(this, authority, photoFile)
		photoLauncher.launch(photoUri)
	}

    /**
     * DatePickerDialog months run from 0 to 11, so one is added before setDate; picking March
     * gives month 2 here and setDate(year, 3, day).
     */
    private fun createDatePickerListener() =
        DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            presenter.setDate(year, month + 1, dayOfMonth)
        }

    private fun showDatePicker() {
        val currentDate = BkDateTime.now()
        // Opens on today's date. getMonthOfYear() - 1 converts to the picker's zero-based month,
        // so 3 becomes 2, mirroring the +1 in the listener.
        val mDatePicker = DatePickerDialog(
            this,
            R.style.DatePickerDialogStyle,
            datePickerListener,
            currentDate.getYear(),
            currentDate.getMonthOfYear() - 1,
            currentDate.getDayOfMonth()
        )

        mDatePicker.show()
    }

    /**
     * Shows a snackbar for the index on the QA container and hides the soft keyboard, which may
     * still be up after typing into the deeplink input.
     */
    override fun onIndexChanged(index: Int) {
        qaContainer.showSnackbar(index)
        KeyboardUtils.hideKeyboard(this)
    }

    /**
     * Only the description text changes here, chosen by the checked flag.
     */
    override fun onToggled(checked: Boolean) {
        screenshotDescription.setText(
            if (checked) R.string.qa_screenshot_enable else R.string.qa_screenshot_disable
        )
    }

    override fun close() {
        finish()
    }

    override fun onItemRemove(index: Int) {
        qaContainer.showSuccessSnackbar(index)
    }

    /**
     * The layout must be set before setupToolbar and setupViews, since both look up views in
     * activity_qa.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qa)
        setupToolbar()
        setupViews()
    }

    /**
     * The toolbar is set up with a back button, which arrives here as android.R.id.home and closes
     * the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    /**
     * The activity registers itself as the presenter's listener each time it starts.
     */
    override fun onStart() {
        super.onStart()
        presenter.setListener(this)
    }

    /**
     * hideLoading runs before super.onStop.
     */
    override fun onStop() {
        presenter.hideLoading()
        super.onStop()
    }

    companion object
}
