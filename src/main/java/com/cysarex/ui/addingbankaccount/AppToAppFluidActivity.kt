/*
 * Runs a bank's app-to-app strong authentication step: it counts down on a progress bar, then
 * opens the bank's redirect URL in a native app and closes with a result once the view model
 * reports the outcome. onCreate binds the layout and subscribes to the view model's state and
 * navigation events. State changes are drawn in renderViewState, and a new URL there starts the
 * countdown. The back button, the toolbar's home button and the later button all go through the
 * view model's close request, and the RequestCloseSca effect asks the user to confirm before the
 * screen ends.
 */
package com.cysarex.ui.addingbankaccount

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import app.banner.BankStatusService
import app.ui4.BaseShakeActivity
import app.binding.AppToAppFluidBinding
import com.cysarex.R
import com.cysarex.core.framework.PathConsumingObserver
import com.cysarex.ui.addingbankaccount.AppToAppFluidViewModel.Effect
import com.cysarex.ui.addingbankaccount.AppToAppFluidViewModel.State
import com.cyrotia.network.dto.item.ItemStatusJson
import com.teltaren.android.designsystem.BkButton
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import app.res.styles.setupToolbar
import app.res.styles.setupToolbarWithoutTitle

class AppToAppFluidActivity : BaseShakeActivity() {

	override fun getScreenName(): String = tag
	private val tag = "AppToAppFluid"

	companion object {
		@JvmStatic
		@JvmOverloads
		fun createIntent(
			context: Context,
			itemStatusJson: ItemStatusJson,
			bankId: Long,
			firstSCA: Boolean,
			from: String,
			outOfFunnel: Boolean,
		) = Intent(context, AppToAppFluidActivity::class.java).apply {
			// The activity reads these extras by the same keys in buildParams, so a key renamed
			// here must be renamed there too.
			putExtra("extra:itemId", itemStatusJson.itemId)
			putExtra("extra:url", itemStatusJson.mfa?.redirectUrl)
			putExtra("extra:refreshStatusId", itemStatusJson.id)
			putExtra("extra:bankId", bankId)
			putExtra("extra:firstSCA", firstSCA)
			putExtra("extra:from", from)
			putExtra("extra:outOfFunnel", outOfFunnel)
		}
	}

	/**
	 * Koin hands these parameters to the view model by position, so the order in buildParams must
	 * match the order the view model's definition expects.
	 */
	private val viewModel: AppToAppFluidViewModel by viewModel {
		buildParams()
	}

	/**
	 * The navigator is built with this activity as its parameter.
	 */
	private val service: AddingBankAccountNavigator2 by inject { parametersOf(this) }
	private val bankService: BankStatusService by inject()

	private val navigator: AddingBankAccountNavigator2 get() = service

	private lateinit var binding: AppToAppFluidBinding

	private val laterButton: BkButton get() = binding.laterButton
	private val bankIcon: ImageView get() = binding.iconBank
	private val loadingIcon: ImageView get() = binding.iconLoading
	private val progressBar: ProgressBar get() = binding.progressBar

	/**
	 * Holds the last drawn state, and is null before the first render. On the first render, every
	 * non-empty field therefore counts as changed.
	 */
	private var lastState: State? = null
	/**
	 * Kept so the abort dialog can pause and resume the countdown and onDestroy can cancel it.
	 */
	private var progressAnimator: ObjectAnimator? = null
	/**
	 * The delayed openUrl call scheduled when the countdown ends.
	 */
	private var redirect: Disposable? = null

	private fun handleEffect(effect: Effect) {

		when (effect) {
			is Effect.BankApp -> navigator.openUrl(effect.url)
			is Effect.ScaSuccess -> finishSuccess(
				effect.outOfFunnel,
				effect.refreshStatusId,
				effect.bankName
			)
			is Effect.ScaFailed -> finishCancelled(
				effect.outOfFunnel,
				effect.refreshStatusId,
				effect.bankName
			)
			is Effect.RequestCloseSca -> {
				// Pausing does not end the animation, so no redirect is scheduled while the dialog
				// is open.
				progressAnimator?.pause()
				navigator.showAbortConfirmDialog(
					onPositiveButtonClicked = {
						viewModel.trackScaOpened()
						finishCancelled(
							effect.outOfFunnel,
							effect.refreshStatusId,
							effect.bankName
						)
					},
					onDismiss = {
						// The dismiss also follows an abort: a closing screen keeps its countdown paused.
						if (!isFinishing) progressAnimator?.resume()
					}
				)
			}
			is Effect.ScaFeedback -> navigator.openScaFeedback(effect.itemId, effect.bankName)
			is Effect.Fallback -> {
				navigator.openAppToAppFluidFallback(
					effect.bankName,
					effect.itemId,
					effect.refreshStatusId,
					effect.outOfFunnel
				)
				// Finishes this screen after the fallback screen is started, so that screen
				// replaces it.
				finish()
			}
		}
	}

	private fun finishCancelled(outOfFunnel: Boolean, refreshStatusId: String, bankName: String) {
		// The launching intent is returned as the result data, so the caller gets back the extras
		// it passed in.
		setResult(Activity.RESULT_CANCELED, intent)
		// A redirect already due (the countdown's last second) must not follow a cancel.
		redirect?.dispose()
		// A refresh is dismissed only for flows started outside the funnel.
		if (outOfFunnel) {
			bankService.dismissRefresh(refreshStatusId, bankName)
		}
		finish()
	}

	private fun finishSuccess(outOfFunnel: Boolean, refreshStatusId: String, bankName: String) {
		setResult(Activity.RESULT_OK, intent)
		if (outOfFunnel) {
			bankService.dismissRefresh(refreshStatusId, bankName)
		}
		finish()
	}

	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)

		// The data URI of an intent delivered to this already-running activity is passed to the
		// view model.
		viewModel.handleDeepLink(intent.data)
	}

	@SuppressLint("QueryPermissionsNeeded")
	private fun openUrl(url: String) {
		val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

		// FLAG_ACTIVITY_REQUIRE_NON_BROWSER exists from API 30. There, startActivity throws
		// ActivityNotFoundException when no non-browser app handles the URL, and the view model
		// then reloads the item status instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

			try {
				intent.addCategory(Intent.CATEGORY_BROWSABLE)
				// Only a native app may handle the link, never a browser
				intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
						Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER
				startActivity(intent)
				viewModel.trackOutOfFunnel(true)
			} catch (e: ActivityNotFoundException) {
				viewModel.loadItemStatus()
				viewModel.trackOutOfFunnel(false)
			}
		} else {
			// Package visibility filtering starts at API 30, so below it this query sees every
			// handler. The first handler's package name, or null when there is none, is left to
			// the view model to judge.
			val activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
			viewModel.handleAppResult(url, activities.firstOrNull()?.activityInfo?.packageName)
		}
	}

	@SuppressLint("ObjectAnimatorBinding")
	private fun runProgressAndRedirect(url: String) {
		// With a single target value, ofInt animates from the bar's current progress up to 1000
		// over 5000 ms. On a fresh bar, that fills the bar evenly in five seconds, and the URL
		// opens one second later.
		@Suppress("MagicNumber") val maxVal = 1000
		progressBar.max = maxVal
		ObjectAnimator.ofInt(progressBar, "progress", maxVal)
			.apply {
				duration = 5000
				interpolator = LinearInterpolator()
				addListener(object : Animator.AnimatorListener {
					override fun onAnimationRepeat(animation: Animator) {
					}

					override fun onAnimationCancel(animation: Animator) {
					}

					override fun onAnimationStart(animation: Animator) {
					}

					// This also runs after cancel(), so the redirect is always scheduled, and
					// whoever cancels must dispose it.
					override fun onAnimationEnd(animation: Animator) {
						progressBar.progress = maxVal
						// Scheduled on the main thread, so openUrl can start activities. The
						// Disposable lets a cancel or onDestroy drop the call.
						redirect = AndroidSchedulers.mainThread().scheduleDirect({
							openUrl(url)
						}, 1L, TimeUnit.SECONDS)
					}
				})
				start()
			}.let {
				progressAnimator = it

			}

	}

	@Suppress("DEPRECATION")
	private fun buildParams(): ParametersHolder {
		return parametersOf(
			intent.getStringExtra("extra:url") ?: "",
			intent.getLongExtra("extra:itemId", 0),
			intent.getLongExtra("extra:bankId", 0),
			intent.getStringExtra("extra:from") ?: "",
			intent.getBooleanExtra("extra:outOfFunnel", false),
			intent.getStringExtra("extra:refreshStatusId") ?: "",
			intent.getBooleanExtra("extra:firstSCA", true)
		)
	}

	private fun renderViewState(newState: State) {
		val oldState = lastState

		// The title is set only when the bank name changes to a non-empty value, so repeated
		// states do not redraw it.
		if (oldState?.bankName != newState.bankName && newState.bankName.isNotEmpty()) {
			setupToolbar(R.id.toolbar_app_to_app_fluid, newState.bankName)
		}

		// A null logo URL leaves the icon as it is. RESOURCE caches the decoded image, not the
		// source data.
		if (oldState?.bankLogoUrl != newState.bankLogoUrl && newState.bankLogoUrl != null) {
			Glide.with(this).load(newState.bankLogoUrl)
				.placeholder(R.drawable.placeholder_highlighted_bank)
				.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
				.into(bankIcon)
		}

		// For example, a state with url "" followed by one with url X starts the countdown once,
		// and a later state that still carries X does not restart it.
		if (oldState?.url != newState.url && newState.url.isNotEmpty()) {
			runProgressAndRedirect(newState.url)
		}

		lastState = newState
	}

	private fun setupViews() {
		// The spinner rotates for the whole life of the screen and is never stopped here.
		loadingIcon.startAnimation(
			AnimationUtils.loadAnimation(
				this,
				R.anim.adding_account_rotate
			)
		)

		// Closing goes through the view model rather than calling finish, so it is tracked and
		// confirmed like back and home.
		laterButton.setOnClickListener {
			viewModel.emitRequestCloseSca()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = AppToAppFluidBinding.inflate(layoutInflater)
		setContentView(binding.root)

		viewModel.getState().observe(this) { newState ->
			renderViewState(newState)
		}
		// Every navigation event is cast to Effect, so any other type reaching this observer would
		// throw a ClassCastException.
		viewModel.getNavigationEvents().observe(this,
			PathConsumingObserver { viewEvent ->
				handleEffect(viewEvent as Effect)

			}
		)

		// The toolbar starts without a title, and renderViewState sets the bank name once it is
		// known.
		setupToolbarWithoutTitle(
			toolbar = R.id.toolbar_app_to_app_fluid,
			showBackButton = true,
			backArrow = R.drawable.icons_ui_light_close
		)

		setupViews()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {

		return if (item.itemId == android.R.id.home) {
			viewModel.emitRequestCloseSca()
			true
		} else super.onOptionsItemSelected(item)
	}

	/**
	 * super is not called, so back never finishes the screen directly, only through the
	 * confirmation flow.
	 */
	override fun onBackPressed() {
		viewModel.emitRequestCloseSca()
	}

	override fun onDestroy() {
		// A countdown or redirect left running would open the bank app for a closed screen. Cancelling
		// the countdown ends it, which schedules the redirect that is disposed next.
		progressAnimator?.cancel()
		redirect?.dispose()
		super.onDestroy()
	}
}
