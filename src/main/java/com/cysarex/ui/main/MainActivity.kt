/*
 * Hosts the app's bottom-navigation tabs and swaps one fragment per section into the content
 * container. It also drives a bottom sheet, badges, status-bar colours, update and review prompts,
 * and a shake-to-open QA screen. Intent extras (feature, tracking, analysis tab, category,
 * adding-account result, deep-link data) are read in onCreate and onResume and removed once used,
 * so each request acts once. ViewModel flows are collected into separate collector classes, which
 * call back into the activity through the companion's internal accessors. trackingInfo and
 * trackingPending are shared: openFeatureSheet and applyTrackingExtras set them, and the next
 * createTabFragment consumes them.
 */
package com.cysarex.ui.main

import app.navigation.AccountNavigator
import analytics.ChatAction
import app.analysis.AnalysisFragment
import app.analysis.AnalysisTab
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.banner.BankStatusService
import app.banner.BankLinkState
import app.cashback.home.CashbackHomeFragment
import app.cashback.home.MissedCashbackTierSheet
import com.cysarex.R
import com.cysarex.addbank.addbankaccount.AddBankAccountActivity
import com.cysarex.billing.BillingIntentFactory
import com.cysarex.cashback.activity.CashbackNavigator
import com.cysarex.cashback.activity.CashbackSearchActivity
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.entity.ExperimentVariant
import com.cysarex.data.entity.FeatureKey
import com.cysarex.data.entity.Offerwall
import com.cysarex.data.repository.ChatRepository
import com.cysarex.data.repository.FeatureRepository
import com.cysarex.data.repository.SyncRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.data.sync.SyncManager
import com.cysarex.ui.consent.ConsentActivity
import com.cysarex.ui.feed.FeedFragment
import com.cysarex.ui.preferences.items.PreferenceBankAccountListActivity
import com.cysarex.ui.profile.ProfileActivity
import com.cysarex.ui.qa.QaActivity
import com.cysarex.ui.search.SearchActivity
import com.cysarex.ui.selection.SelectionAccountActivity
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cysarex.webview.webview.BkWebViewActivity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import credit.navigation.CreditNavigator
import app.binding.MainActivityBinding
import deeplink.DeepLink
import app.ui3.ConfettiCelebrator
import app.analytics.AnalyticsTracker
import app.ui4.ActionBarHelper
import app.ui4.ScreenTracker
import app.ui4.ShakeDetector
import home.HomeFragment
import kotlinx.coroutines.launch
import app.bill.components.RatingLoveFunnel
import kotlinx.coroutines.flow.distinctUntilChanged
import app.analytics.MixpanelTracker
import app.navigation4.BottomNavSection
import app.navigation4.SupportIntentLauncher
import onboarding.nav.OnboardingNavigator
import app.bill.ui.OpportunityStoreFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import rating.RatingFlow
import app.views.SnackbarUtils
import cysarex.transfer.viewmodel.TransferResultViewModel
import app.util.BuildFlavor
import app.util.isBlankText
import app.res.styles.AccountTabsView
import app.res.styles.IconSnackbar
import com.google.android.material.snackbar.Snackbar
import credit.Credit

class MainActivity : AppCompatActivity(), RatingFlow.RatingFlowListener {

	private val viewModel: MainViewModel by viewModel()

	/**
	 * Last transfer result, read and written only through getLastTransferResult and
	 * setLastTransferResult in the companion.
	 */
	private var authCallbacks: TransferResultViewModel.Value? = null

	/**
	 * Lazy, so the layout is inflated on first access, which is the setContentView call in
	 * onCreate.
	 */
	private val binding by lazy { MainActivityBinding.inflate(layoutInflater) }
	/**
	 * Sets up the action bar in setupBottomNavigation; its actionBar then receives the tab title
	 * and the light or dark background.
	 */
	private val analytics = ActionBarHelper()
	/**
	 * Starts as HOME; handleBackPress compares its name with "HOME" to decide between returning to
	 * Home and finishing.
	 */
	private var currentTab: BottomNavSection = BottomNavSection.HOME
	/**
	 * Koin injects this with the activity as its parameter; collectors reach it through
	 * getAccountNavigator.
	 */
	private val sdkHelper: AccountNavigator by inject { parametersOf(this) }
	private val deepLinkHandler: ChatRepository by inject()
	private val cashbackNavigator: CashbackNavigator by inject()
	private val sessionManager: BankStatusService by inject()
	/**
	 * Flushed in onDestroy before super.onDestroy.
	 */
	private val eventBus: MixpanelTracker by inject()
	private val encryptedPreferences: EncryptedPreferences by inject()
	private val featureFlags: FeatureRepository by inject()
	private val billingHelper: CreditNavigator by inject()
	private val loyaltyManager: OnboardingNavigator by inject()
	/**
	 * Its isSyncing check in onResume keeps a second sync from being started while one is running.
	 */
	private val loginState: SyncRepository by inject()
	private val syncManager: SyncManager by inject()

	/**
	 * Receives every RatingFlowListener callback this activity gets; lazy so it is built on the
	 * first rating callback.
	 */
	private val navigationDelegate by lazy { SupportIntentLauncher(this) }

	//region shake detection (QA only)
	private val sensorManager by lazy { getSystemService(SENSOR_SERVICE) as SensorManager }
	/**
	 * getDefaultSensor returns null when the device has no accelerometer.
	 */
	private val accelerometer by lazy { sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) }
	/**
	 * The detector calls openQaFrom on a shake; being lazy, it is only created when the QA flavor
	 * registers or unregisters it.
	 */
	private val shakeListener by lazy { ShakeDetector(::openQaFrom) }
	//endregion

	//region launchers
	private lateinit var resultLauncher: ActivityResultLauncher<Intent>
	//endregion

	private val isFromLogin by lazy { intent.getBooleanExtra("extra:is_from_login", false) }
	/**
	 * Tracking source for the next tab fragment; it defaults to source "tab" and is replaced when
	 * a caller supplies tracking.
	 */
	private var trackingInfo = TrackingInfo("tab")
	/**
	 * When true, the next createTabFragment keeps trackingInfo as is; otherwise it resets it to a
	 * fresh "tab" value.
	 */
	private var trackingPending = false

	/**
	 * Order matters: flows are collected before any tab is shown. applyDeepLinkSelection runs
	 * after setupBottomNavigation, so the Home selection it may make reaches selectTab through the
	 * listener.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)
		observeAccountCollector()
		observeSessionEvents()
		registerBackHandler()
		observeAllStates()
		setupBottomNavigation()
		fetchRemoteConfig()
		applyDeepLinkSelection()
		// registerForActivityResult must be called before the activity reaches STARTED, so the
		// launcher is registered here rather than on demand.
		registerAmountResultLauncher()
	}

	override fun onDestroy() {
		eventBus.flush()
		super.onDestroy()
	}

	override fun onNewIntent(intent: Intent) {
		// Replaces the stored intent so the onResume handlers, which run after onNewIntent, read
		// the new extras and data.
		setIntent(intent)
		super.onNewIntent(intent)
	}

	override fun onResume() {
		super.onResume()
		// Sync starts only when no sync is running and the view model reports no work running,
		// which avoids duplicate runs on every resume.
		if (!loginState.isSyncing() && viewModel.isWorkNotRunning(this))
			syncManager.start()
		// Each handler removes the extras it used, so later resumes with the same intent do
		// nothing more.
		handleAddingAccountResult()
		handleDeepLinkIntent()
		applyTrackingExtras()
		registerSensorListener()
	}

	override fun onPause() {
		// Only the QA flavor registers the listener, so only it unregisters here.
		if (BuildFlavor.isQa()) {
			sensorManager.unregisterListener(shakeListener)
		}
		super.onPause()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			// The QA item does nothing outside the QA flavor.
			R.id.menuitem_qa -> if (BuildFlavor.isQa()) {
				startActivity(Intent(this, QaActivity::class.java))
			}

			R.id.menuitem_profile -> startActivity(ProfileActivity.createIntent(this))

			R.id.menu_help -> {
				val title = getString(R.string.cashback_header)
				val url = getString(R.string.cashback_help_url)
				startActivity(BkWebViewActivity.createIntent(this, title, url))
			}

			R.id.menu_search -> startActivity(CashbackSearchActivity.newIntent(this))

			R.id.menuitem_accounts -> startActivity(Intent(this, PreferenceBankAccountListActivity::class.java))

			R.id.menuitem_categories -> startActivity(Intent(this, SelectionAccountActivity::class.java))

			R.id.menuitem_search -> {
				startActivity(Intent(this, SearchActivity::class.java))
				// Turns off the transition animation when opening search.
				overridePendingTransition(0, 0)
			}
		}
		// The super result is returned even for the items handled above.
		return super.onOptionsItemSelected(item)
	}

	/**
	 * Each RatingFlowListener callback is forwarded unchanged to navigationDelegate.
	 */
	override fun onSurveyWithId(mixpanelId: String) {
		navigationDelegate.onSurveyWithId(mixpanelId)
	}

	override fun onRateOnStore() {
		navigationDelegate.onRateOnStore()
	}

	override fun onContactSupport() {
		navigationDelegate.onContactSupport()
	}

	override fun onHelpRequested() {
		navigationDelegate.onHelpRequested()
	}

	//region Observers
	private fun observeAccountCollector() {
		// lifecycleScope cancels this collection on destroy; it keeps running while the activity
		// is stopped.
		lifecycleScope.launch {
			viewModel.getViewStateFlow(this@MainActivity)
					.collect(MainActivityEventCollector(this@MainActivity))
		}
	}

	private fun observeSessionEvents() {
		lifecycleScope.launch {
			// Confetti and the success message appear only when the flow emits true.
			viewModel.getWorkStatusFlow(this@MainActivity)
					.collect { finished -> if (finished) showSuccessConfetti() }
		}
	}

	private fun observeAllStates() {
		lifecycleScope.launch {
			// Each flow gets its own coroutine. distinctUntilChanged drops repeated equal values,
			// so a collector reacts only when its value changes.
			viewModel.getFeedCountFlow().distinctUntilChanged()
					.collect(MainActivityIntCollector(this@MainActivity))
		}
		lifecycleScope.launch {
			viewModel.getBadgeCounterFlow().distinctUntilChanged()
					.collect(MainActivityOpportunityStoreCollector(this@MainActivity))
		}
		lifecycleScope.launch {
			viewModel.getBadgeHighlightStateFlow().distinctUntilChanged()
					.collect(MainActivityAnalysisCollector(this@MainActivity))
		}
		lifecycleScope.launch {
			viewModel.getBadgeHighlightFlow().distinctUntilChanged()
					.collect(MainActivityPurchasesCollector(this@MainActivity))
		}
		lifecycleScope.launch {
			viewModel.getTransferResultFlow().distinctUntilChanged()
					.collect(MainActivityStateCollector(this@MainActivity))
		}
		lifecycleScope.launch {
			// Only InProgressState shows the message; other states are ignored.
			viewModel.getAffinityFlow().distinctUntilChanged()
					.collect { state -> if (state is BankLinkState.InProgressState) showScaMessage(state.bankName) }
		}
	}
	//endregion

	//region Navigation
	fun openFeatureSheet(intent: Intent, trackingInfo: TrackingInfo?) {
		// The feature comes from the passed intent and falls back to Home when absent; the
		// category falls back to 0 when absent.
		val feature = intent.getStringExtra("extra:main_feature") ?: BottomNavSection.HOME.featureName
		val tabName = intent.getStringExtra("extra:analysis_tab")
		val categoryId = intent.getLongExtra("extra:analysis_tab:category_id", 0L)
		// A null argument becomes a default TrackingInfo. trackingPending then makes
		// createTabFragment use it instead of resetting to "tab".
		this.trackingInfo = trackingInfo ?: TrackingInfo()
		trackingPending = true
		// Replaces the activity intent with one holding only the analysis tab, category and
		// tracking. readAnalysisTab and buildFragmentArguments then read these, and no
		// main_feature remains for onResume to act on.
		setIntent(Intent().apply {
			putExtra("extra:analysis_tab", tabName)
			putExtra("extra:analysis_tab:category_id", categoryId)
			putExtra("extra:tracking", trackingInfo)
		})
		val fragment = createTabFragment(BottomNavSection.fromFeatureName(feature))
		// Skipped once state is saved, because a fragment transaction after onSaveInstanceState
		// throws.
		if (!supportFragmentManager.isStateSaved) {
			// The sheet takes 92 percent of the height and shows a close button.
			binding.bottomSheet.setHeightPercent(92f)
			binding.bottomSheet.showFragment(supportFragmentManager, fragment)
			binding.bottomSheet.setCloseVisible(true)
			binding.bottomSheet.expand()
		}
	}
	//endregion

	//region Remote config
	/**
	 * Récupère la version minimale requise via Firebase Remote Config
	 * et propose la mise à jour si nécessaire.
	 */
	private fun fetchRemoteConfig() {
		val firebaseRemoteConfig = Firebase.remoteConfig

		val configSettings = remoteConfigSettings {
			// 3600 seconds: fetches within an hour of the last one are served from cache rather
			// than the network.
			minimumFetchIntervalInSeconds = 3600
		}
		firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
		// The activity-bound listener is removed when the activity stops, so a late completion
		// does not call back into a stopped screen.
		firebaseRemoteConfig.fetchAndActivate()
				.addOnCompleteListener(this) { task ->
					checkRequiredVersion(firebaseRemoteConfig, this, task)
				}
	}

	/**
	 * The task result is ignored. The value is read even when the fetch failed, so the previously
	 * activated value applies, or 0 for a missing key, and 0 never triggers the update check.
	 */
	private fun checkRequiredVersion(
		remoteConfig: FirebaseRemoteConfig,
		activity: MainActivity,
		task: Task<Boolean>
	) {
		// Mise à jour proposée dès que la version requise dépasse 44803358
		val requiredVersionCode = remoteConfig.getLong("required_version_code")
		// The comparison is strict, so a value equal to 44803358 does not trigger the check.
		if (requiredVersionCode > 44803358L) {
			activity.checkForAppUpdate()
		}
	}
	//endregion

	//region Getter / Setters
	fun checkFromLogin() = isFromLogin
	//endregion

	//region private methods
	private fun handleAddingAccountResult() {
		// A null or unrecognised value does nothing, but the extra is still removed below.
		when (intent.getStringExtra("comeFrom:addingAccount")) {
			"comeFrom:addingAccountWaiting" -> {
				// Joins two string resources with a single space.
				val msg = "${getString(R.string.wait_account_bank_added)} ${getString(R.string.wait_bankin_account_bank_added)}"
				SnackbarUtils.showMessage(findViewById<View>(android.R.id.content), msg)
			}

			"comeFrom:addingAccountSuccess" -> {
				SnackbarUtils.showMessageRes(findViewById<View>(android.R.id.content), R.string.adding_account_ready)
			}

			"comeFrom:addingAccountWithProValidation" -> {
				val bankId = intent.getLongExtra("extra:bankId", 0L)
				val itemId = intent.getLongExtra("extra:itemId", 0L)
				// Both ids must be positive; a missing extra reads as 0 and skips the launch. They
				// are removed before launching so a later resume cannot start the screen again.
				if (bankId > 0L && itemId > 0L) {
					intent.removeExtra("extra:bankId")
					intent.removeExtra("extra:itemId")
					startActivity(
							AddBankAccountActivity.createIntent(
									this,
									bankId,
									itemId,
									"home",
									null,
									true
							)
					)
				}
			}
		}
		// Removed in every case, so each message or launch happens once per intent.
		intent.removeExtra("comeFrom:addingAccount")
	}

	private fun handleDeepLinkIntent() {
		// A DeepLink that cannot be created yields null, and nothing is started.
		intent.data
				?.let { uri -> DeepLink.create(uri) }
				?.let { deepLink -> startActivity(deepLink.createIntent(this)) }
		// Clearing the data keeps the next onResume from opening the same link again.
		intent.data = null
	}

	private fun applyTrackingExtras() {
		// Supplied tracking replaces the current value and is marked pending, so the fragment
		// created by the tab selection below receives it.
		intent.getParcelableExtra<TrackingInfo>("extra:tracking")
				?.let {
					trackingInfo = it
					trackingPending = true
				}
		intent.getStringExtra("extra:main_feature")
				?.let { featureName ->
					val tab = BottomNavSection.fromFeatureName(featureName)
					// Selecting the item fires the bottom-nav listener, which runs selectTab and
					// creates that tab's fragment.
					binding.bottomNavigation.setSelectedItemId(tab.iconRes)
				}
		// Both extras are removed so a later resume does not switch tabs or reapply tracking.
		intent.removeExtra("extra:main_feature")
		intent.removeExtra("extra:tracking")
	}

	private fun applyDeepLinkSelection() {
		// Without an action deep link, Home is selected. With one, no tab is selected here, and an
		// OpenLiveChat action opens the chat with the tracking source.
		val trackingInfo = intent.getParcelableExtra<TrackingInfo>("extra:tracking")
		if (trackingInfo?.actionDeepLink == null) {
			binding.bottomNavigation.setSelectedItemId(BottomNavSection.HOME.iconRes)
		}
		trackingInfo?.let { info ->
			val actionDeepLink = info.actionDeepLink
			if (actionDeepLink is ChatAction.OpenLiveChat) {
				deepLinkHandler.openChat(this, info.source, actionDeepLink.actionType)
			}
		}
	}

	/**
	 * Écoute l'accéléromètre en QA pour la détection de secousse.
	 */
	private fun registerSensorListener() {
		if (BuildFlavor.isQa()) {
			// SENSOR_DELAY_UI is the rate the detector receives readings at; the pair is undone in
			// onPause.
			sensorManager.registerListener(
					shakeListener,
					accelerometer,
					SensorManager.SENSOR_DELAY_UI
			)
		}
	}

	private fun openQaFrom() {
		startActivity(Intent(this, QaActivity::class.java))
	}

	private fun openConsentFrom() {
		// This activity is finished and the consent screen opens in its place.
		finish()
		startActivity(ConsentActivity.createIntent(this))
	}

	private fun trackTabView(tab: BottomNavSection) {
		ScreenTracker.trackScreen(tab.featureName)
		// Logs the same tab view to two trackers: one with the feature name and one with the
		// fragment class.
		AnalyticsTracker.create(this).logScreenView(tab.targetClass.toString())
	}

	private fun registerBackHandler() {
		// The callback is always enabled, so every system back press goes through handleBackPress.
		onBackPressedDispatcher.addCallback { handleBackPress() }
	}

	private fun handleBackPress() {
		when {
			// Priority order: an expanded sheet collapses first. A non-Home tab then returns to
			// Home, and only on Home with the sheet collapsed does back finish the activity.
			binding.bottomSheet.isExpanded() -> binding.bottomSheet.collapse()
			currentTab.name != "HOME" -> binding.bottomNavigation.setSelectedItemId(BottomNavSection.HOME.iconRes)
			else -> finish()
		}
	}

	private fun setupBottomNavigation() {
		analytics.setupActionBar(this)
		binding.bottomNavigation.setOnItemSelectedListener { item ->
			selectTab(BottomNavSection.fromIconRes(item.itemId))
			// Returning true marks the tapped item as selected.
			true
		}
	}

	/**
	 * A new fragment is always created, which consumes any pending tracking, even when an existing
	 * fragment for this tab is reattached instead. Fragments are tagged by their simple class
	 * name.
	 */
	private fun selectTab(tab: BottomNavSection) {
		currentTab = tab
		analytics.actionBar?.setTitle(tab.titleRes)
		trackTabView(tab)
		val fragment = createTabFragment(tab)
		val existingFragment = supportFragmentManager.findFragmentByTag(fragment::class.java.simpleName)
		val transaction = supportFragmentManager.beginTransaction()
		if (existingFragment != null) {
			transaction.attach(existingFragment)
		} else {
			transaction.add(binding.fcvContent.id, fragment, fragment::class.java.simpleName)
		}
		// Detaches every added fragment other than the one found for this tab. A fragment added in
		// this transaction is not yet listed, so it stays attached.
		supportFragmentManager.fragments
				.filter { it.isAdded }
				.forEach { fragmentToDetach ->
					if (fragmentToDetach != existingFragment || fragmentToDetach == fragment) {
						transaction.detach(fragmentToDetach)
					}
				}
		// Commits synchronously, so the fragment swap has happened before the status bar is
		// restyled.
		transaction.commitNow()
		when (tab) {
			// Home and Feed get the light bar; every other section gets the dark bar.
			BottomNavSection.HOME,
			BottomNavSection.FEED -> applyLightStatusBar()
			else -> applyDarkStatusBar()
		}
	}

	private fun updateTabIndicator(tab: BottomNavSection, count: Int?) {
		// A null count shows a badge with no number, 0 removes the badge, and any other value
		// shows that number.
		if (count == null || count != 0) {
			updateTabBadge(tab, count)
		} else {
			clearTabBadge(tab)
		}
	}

	private fun updateTabBadge(tab: BottomNavSection, count: Int?) {
		val badge = binding.bottomNavigation.getOrCreateBadge(tab.iconRes)
		badge.backgroundColor = ContextCompat.getColor(this, R.color.strawberry200)
		badge.badgeTextColor = ContextCompat.getColor(this, R.color.coconut)
		badge.setVisible(true)
		// With two characters, counts above 9 display as "9+", so a count of 12 shows "9+".
		badge.maxCharacterCount = 2
		// The number is set only for a non-null count.
		count?.let { badge.number = it }
	}

	private fun clearTabBadge(tab: BottomNavSection) {
		binding.bottomNavigation.removeBadge(tab.iconRes)
	}

	private fun createTabFragment(tab: BottomNavSection): Fragment {
		// Pending tracking is used once. After openFeatureSheet, the first fragment gets its
		// tracking and the next tab switch gets a fresh "tab" value.
		trackingInfo = if (trackingPending) {
			trackingPending = false
			trackingInfo
		} else {
			TrackingInfo("tab")
		}
		return when (tab) {
			BottomNavSection.HOME -> HomeFragment.newInstance(trackingInfo)
			BottomNavSection.ANALYSIS -> AnalysisFragment.newInstance(readAnalysisTab(), trackingInfo)
			BottomNavSection.OPPORTUNITY_STORE -> OpportunityStoreFragment()
			BottomNavSection.PURCHASES -> CashbackHomeFragment()
			else -> FeedFragment.newInstance()
		}.apply {
			// Arguments set by the factory are kept and extended, not replaced.
			arguments = buildFragmentArguments(this)
		}
	}

	private fun buildFragmentArguments(fragment: Fragment): Bundle {
		return (fragment.arguments ?: Bundle()).apply {
			when (fragment) {
				is AnalysisFragment -> {
					// The category is moved from the intent into the arguments, so only the first
					// Analysis fragment created afterwards sees it; a missing category gives 0.
					putLong("extra:analysis_tab:category_id", intent.getLongExtra("extra:analysis_tab:category_id", 0L))
					intent.removeExtra("extra:analysis_tab:category_id")
				}
			}
			// A null source is stored as an empty string.
			putString("extra:from_tracking", trackingInfo.from ?: "")
			putParcelable("extra:tracking", trackingInfo)
		}
	}

	private fun readAnalysisTab(): AnalysisTab? {
		// Returns null when the extra is absent. A present but null value becomes INCOMES, which
		// is the case after openFeatureSheet with no tab. valueOf throws for a name that is not an
		// AnalysisTab constant.
		return intent.takeIf { it.hasExtra("extra:analysis_tab") }
				?.let { AnalysisTab.valueOf(it.getStringExtra("extra:analysis_tab") ?: "INCOMES") }
	}

	private fun registerAmountResultLauncher() {
		// Only RESULT_OK shows the amount, which may be null when the result carries no
		// "amount_value".
		resultLauncher = registerForActivityResult(StartActivityForResult()) { result ->
			if (result.resultCode == RESULT_OK) {
				val amount = result.data?.getStringExtra("amount_value")
				binding.toastView.setContent {
					MainActivityTransactionsButtonContent(amount, this).Content()
				}
			}
		}
	}
	//endregion

	companion object IntentFactory {

		// Members the collector and content classes of this screen reach the activity through.
		internal fun getViewModel(activity: MainActivity) = activity.viewModel
		internal fun getAccountNavigator(activity: MainActivity) = activity.sdkHelper
		internal fun getCashbackNavigator(activity: MainActivity) = activity.cashbackNavigator
		/**
		 * Returns the same cashbackNavigator instance as getCashbackNavigator.
		 */
		internal fun getAccountLinkNavigator(activity: MainActivity) = activity.cashbackNavigator
		internal fun getCashbackEntry(activity: MainActivity) = activity.loyaltyManager
		internal fun getCashbackTrackingInfo(activity: MainActivity) = activity.trackingInfo
		internal fun getResultLauncher(activity: MainActivity) = activity.resultLauncher
		internal fun getLastTransferResult(activity: MainActivity) = activity.authCallbacks
		internal fun setLastTransferResult(activity: MainActivity, result: TransferResultViewModel.Value) { activity.authCallbacks = result }
		/**
		 * Updates or removes the badge for the section through updateTabIndicator; it does not
		 * switch tabs.
		 */
		internal fun openSection(activity: MainActivity, tab: BottomNavSection, count: Int?) = activity.updateTabIndicator(tab, count)
		internal fun clearBadge(activity: MainActivity, tab: BottomNavSection) = activity.clearTabBadge(tab)
		/**
		 * Finishes this activity before opening the consent screen.
		 */
		internal fun openCgu(activity: MainActivity) = activity.openConsentFrom()
		internal fun openLoveFunnel(activity: MainActivity) = activity.triggerLoveFunnel()
		internal fun openMissedCashback(activity: MainActivity, transactionId: Long) = activity.showMissedCashbackSheet(transactionId)
		internal fun openOfferWall(activity: MainActivity, offer: Offerwall) = activity.launchBillingIntent(offer)
		internal fun openCreditStatus(activity: MainActivity, creditStatus: Credit.Eligibility.Eligible) = activity.showCreditStatus(creditStatus)
		internal fun openAccountNotConnected(activity: MainActivity, accountWithBank: AccountWithBank) = activity.renderContent(accountWithBank)
		internal fun handleShake(activity: MainActivity) = activity.openQaFrom()

		/**
		 * Always targets Home. A null trackingInfo is stored as is, and applyTrackingExtras then
		 * leaves the current tracking unchanged.
		 */
		fun newLoginIntent(
			context: Context,
			trackingInfo: TrackingInfo? = null,
			isFromLogin: Boolean = false
		): Intent = Intent(context, MainActivity::class.java).apply {
			putExtra("extra:is_from_login", isFromLogin)
			putExtra("extra:main_feature", BottomNavSection.HOME.featureName)
			putExtra("extra:tracking", trackingInfo)
		}

		fun newAddingAccountIntent(context: Context, adding: String?, trackingInfo: TrackingInfo?): Intent = Intent(context, MainActivity::class.java).apply {
			putExtra("extra:main_feature", BottomNavSection.HOME.featureName)
			putExtra("comeFrom:addingAccount", adding)
			putExtra("extra:tracking", trackingInfo)
		}

		fun newAnalysisIntent(
			context: Context,
			analysisTab: AnalysisTab,
			trackingInfo: TrackingInfo? = null,
			categoryId: Long? = null
		): Intent = Intent(context, MainActivity::class.java).apply {
			putExtra("extra:main_feature", BottomNavSection.ANALYSIS.featureName)
			putExtra("extra:analysis_tab", analysisTab.name)
			putExtra("extra:analysis_tab:category_id", categoryId)
			putExtra("extra:tracking", trackingInfo)
		}

		fun newHomeTabIntent(
			context: Context,
			tabFilter: AccountTabsView.TabFilter,
			trackingInfo: TrackingInfo? = null
		): Intent = Intent(context, MainActivity::class.java).apply {
			putExtra("extra:main_feature", BottomNavSection.HOME.featureName)
			putExtra("extra:home_tab", tabFilter)
			putExtra("extra:tracking", trackingInfo)
		}

		fun newFeatureIntent(
			context: Context,
			mainFeature: BottomNavSection,
			trackingInfo: TrackingInfo? = null
		): Intent = Intent(context, MainActivity::class.java).apply {
			putExtra("extra:main_feature", mainFeature.featureName)
			putExtra("extra:tracking", trackingInfo)
		}
	}

	private fun checkForAppUpdate() {
		// Failures of the info request are not handled; only a successful result can start an
		// update.
		val appUpdateManager = AppUpdateManagerFactory.create(this)

		val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
		appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
			startUpdateIfAvailable(appUpdateManager, this, appUpdateInfo)
		}
	}

	private fun startUpdateIfAvailable(
		appUpdateManager: AppUpdateManager,
		activity: MainActivity,
		appUpdateInfo: AppUpdateInfo
	) {
		// Starts the full-screen immediate flow only when an update is available and the immediate
		// type is allowed.
		if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
				&& appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
			appUpdateManager.startUpdateFlow(
					appUpdateInfo,
					activity,
					AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
			)
		}
	}

	private fun renderContent(state: AccountWithBank) {
		// The view model is told to dismiss its state before the banner is rendered.
		viewModel.dismissScaRequiredApp2App()
		binding.alertAccountNotConnect.setContent {
			MainActivityAccountContent(state, this).Content()
		}
	}

	private fun showMissedCashbackSheet(transactionId: Long) {
		// The flag is cleared before the sheet is shown, so it is not offered again whether or not
		// the user finishes it.
		encryptedPreferences.putBoolean(Entry.SHOULD_SHOW_MISSED_CASHBACK_SCREEN, false)
		val sheet = MissedCashbackTierSheet.newInstance(transactionId)
		sheet.dismissListener = (object : MissedCashbackTierSheet.DismissListener {
			override fun onFinished() { binding.bottomSheet.collapse() }
		})
		binding.bottomSheet.showFragment(supportFragmentManager, sheet)
		// Height 0 with no drag handle. The listener collapses the sheet when the tiered sheet
		// reports it is finished.
		binding.bottomSheet.setHeightPercent(0f)
		binding.bottomSheet.setDragHandleVisible(false)
		binding.bottomSheet.expand()
	}

	private fun showCreditStatus(creditStatus: Credit.Eligibility.Eligible) {
		viewModel.dismissEligibleLoanModal()
		binding.loanEligibility.setContent {
			MainActivityEligibleStatusContent(creditStatus, this).Content()
		}
	}

	/**
	 * Affiche le love funnel : nouvelle UI Compose, modale native d'avis
	 * ou fragment selon les variantes d'expérimentation.
	 */
	private fun triggerLoveFunnel() {
		// The V2 NEW_UI variant is checked first and wins. For example, NEW_UI with NATIVE_MODALE
		// still shows the Compose funnel; the native review appears only when V2 is not NEW_UI.
		val useNativeModal = featureFlags.getFeature(FeatureKey.LOVE_FUNNEL_UI).resolveFeature() == ExperimentVariant.NATIVE_MODALE
		if (featureFlags.getFeature(FeatureKey.LOVE_FUNNEL_UI_V2).resolveFeature() == ExperimentVariant.NEW_UI) {
			binding.loveFunnel.setContent {
				RatingLoveFunnel(
					onConfirmRating = { feedback -> viewModel.sendRatingFeedback(feedback) },
					onsShowPlayStore = { onRateOnStore() },
					onGiveOpinionClicked = {
						val mixpanelId = encryptedPreferences.getString(Entry.USER_SETTINGS_MIXPANEL_ID)
						startActivity(
							BkWebViewActivity.createIntent(
								this,
								getString(R.string.url_love_funnel_help_us) + mixpanelId
							)
						)
					},
					onDismiss = { viewModel.sendRatingFeedback(null) }
				)
			}
		} else if (useNativeModal) {
			requestInAppReview()
		} else {
			showLoveFunnelFragment()
		}
	}

	private fun showSuccessConfetti() {
		val confettiCelebrator = ConfettiCelebrator(this)
		// Confetti plays on the konfetti view while a long snackbar announces completion.
		confettiCelebrator.showConfetti(binding.konfettiView)
		IconSnackbar.make(
			binding.clContent,
			SpannableStringBuilder(getString(R.string.sca_finished)),
			R.drawable.visuals_emoji_tada,
			Snackbar.LENGTH_LONG
		).show()
	}

	private fun applyDarkStatusBar() {
		analytics.actionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.bankin_dark)))
		window.statusBarColor = ContextCompat.getColor(this, R.color.bankin_dark)
		// Clearing the flags drops the light status bar flag, so status bar icons are drawn light
		// on the dark colour.
		window.decorView.systemUiVisibility = 0
	}

	private fun applyLightStatusBar() {
		analytics.actionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.grey100)))
		window.statusBarColor = ContextCompat.getColor(this, R.color.grey100)
		// The light flag makes status bar icons dark against the light grey background.
		window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
	}

	private fun launchBillingIntent(offer: Offerwall) {
		val intent = BillingIntentFactory.createSlugIntent(
				this,
				offer.slug
		)
		// The factory may return null for a slug; the offer is still marked seen either way.
		if (intent != null) {
			startActivity(intent)
		}
		viewModel.markOfferSeen(offer.id)
	}

	private fun showLoveFunnelFragment() {
		// The tag check prevents a second sheet, and the saved-state check avoids committing after
		// onSaveInstanceState.
		if (supportFragmentManager.findFragmentByTag("fragment_tag:love_funnel") == null && !supportFragmentManager.isStateSaved) {
			supportFragmentManager.beginTransaction()
					.add(
							RatingFlow.createRatingSheet(),
							"fragment_tag:love_funnel"
					)
					.commit()
		}
	}

	private fun showScaMessage(scaMessage: String?) {
		val message = SpannableStringBuilder()
				.append(
						if (scaMessage == null || scaMessage.isBlankText) {
							getString(R.string.sca_in_progress)
						} else {
							val start = SpannableStringBuilder()
									.append(getString(R.string.sca_in_progress_1))
									.bold {
										append(scaMessage)
									}
									.append(getString(R.string.sca_in_progress_2))
							start
						}
				)
		IconSnackbar.make(
			binding.clContent,
			message,
			R.drawable.visuals_emoji_tada,
			Snackbar.LENGTH_LONG
		).show()
	}

	private fun onReviewFlowFinished(task: Task<Void>) {}

	private fun launchReviewFlow(manager: ReviewManager, activity: MainActivity, task: Task<ReviewInfo>) {
		// The review flow is launched only when the request succeeded, using the ReviewInfo from
		// that task.
		if (task.isSuccessful) {
			val flow = manager.launchReviewFlow(activity, task.result)
			flow.addOnCompleteListener { finishedTask ->
				onReviewFlowFinished(finishedTask)
			}
		}
	}

	private fun requestInAppReview() {
		// Requests review info first; launchReviewFlow runs when that request completes.
		val manager = ReviewManagerFactory.create(this)
		val request: Task<ReviewInfo> = manager.requestReviewFlow()
		request.addOnCompleteListener { task ->
			launchReviewFlow(manager, this, task)
		}
	}
}
