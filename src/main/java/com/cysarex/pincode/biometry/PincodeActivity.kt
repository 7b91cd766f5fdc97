/*
 * Hosts the pincode screen and renders whatever the presenter decides. It reads a PincodeSpec
 * ordinal from the launching intent and picks a validation strategy, a backspace strategy and a
 * biometry controller from it. It passes them to a PincodePresenter, sends key and back presses to
 * that presenter, and draws each PincodeViewModel it pushes back through update. update compares
 * the new model with currentViewModel to choose which dots to animate, whether to vibrate and
 * which status transition to play. For that reason onCreate must set currentViewModel and the
 * post-animation array before onStart attaches the presenter.
 */
package com.cysarex.pincode.biometry

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Animatable
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.biometric.BiometricManager
import app.date.FontLoader
import app.pincode.LockStateManager
import app.pincode.PincodeService
import app.util.bindView as bindActivityView
import app.util.bindViews
import app.util.vibrateCompat
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import app.views.AnimationListenerAdapter
import com.cysarex.utils.activity.CloseActivity
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import pincode.BackspaceSpec
import pincode.BiometryAuthenticator
import pincode.BiometryController
import pincode.BiometryResultCanceled
import pincode.BiometryResultError
import pincode.BiometryResultFailed
import pincode.BiometryResultIdle
import pincode.DigitKey
import pincode.DigitSpec
import pincode.FingerprintBiometryController
import pincode.KeyAction
import pincode.KeyState
import pincode.LockValidation
import pincode.LockedPincodeValidation
import pincode.MutableKeyState
import pincode.NoOpBiometryController
import pincode.PincodeConfirmation
import pincode.PincodeIndex
import pincode.PincodeKey.KEY_BACKSPACE
import pincode.PincodeKey.KEY_ENABLE_BIOMETRY
import pincode.PincodeLength
import pincode.PincodePresenter
import pincode.PincodeSpec
import pincode.PincodeSpec.APP_AUTHENTICATE
import pincode.PincodeSpec.CREATE
import pincode.PincodeSpec.DELETE
import pincode.PincodeSpec.DSP2_AUTHENTICATE
import pincode.PincodeSpec.IBAN_AUTHENTICATE
import pincode.PincodeSpec.TRANSFER_AUTHENTICATE
import pincode.PincodeValidation
import pincode.PincodeView
import pincode.PincodeViewModel
import pincode.PresenterContract
import pincode.ValidationStateErrorAuthenticate
import pincode.ValidationStateErrorLimit
import pincode.ValidationStateIdle
import pincode.ValidationStateLocked
import resources.R

class PincodeActivity : AppCompatActivity(), PincodeView {

    /**
     * createIntent stores the ordinal, and it is read back by indexing values(). A missing extra
     * falls back to APP_AUTHENTICATE.
     */
    private val spec: PincodeSpec by lazy {
        PincodeSpec.values()[intent.getIntExtra(EXTRA_PINCODE_SPEC, APP_AUTHENTICATE.ordinal)]
    }

    /**
     * The title is the fallback status text for validation states that resolveStatusText does not
     * list.
     */
    private val titleText: String by lazy { getString(spec.title) }

    private val encryptedPreferences by inject<EncryptedPreferences>()

    private val pinService by inject<LockStateManager>()

    private val sessionManager by inject<PincodeService>()

    // A stored pincode of legacy length keeps the legacy length, except when creating a new one
    private val pinType: PincodeLength by lazy {
        // Either failed check turns the chain into null, and the elvis then yields STANDARD.
        // pinType sizes the dots, the post-animation array and the initial view model, so it is
        // resolved on first use in onCreate.
        PincodeLength.LEGACY
                .takeIf { encryptedPreferences.getString(Entry.PINCODE).length == it.size }
                .takeIf { spec != CREATE }
                ?: PincodeLength.STANDARD
    }

    private val inputStrategy: PincodeValidation by lazy {
        // The when has no else branch, so adding a PincodeSpec constant fails to compile until it
        // is mapped here. DELETE is the only spec that uses both pinService and sessionManager.
        when (spec) {
            APP_AUTHENTICATE, IBAN_AUTHENTICATE,
            TRANSFER_AUTHENTICATE, DSP2_AUTHENTICATE -> LockValidation(pinService)
            CREATE -> PincodeConfirmation(sessionManager)
            DELETE -> LockedPincodeValidation(pinService, sessionManager)
        }
    }

    private val biometryStrategy: BackspaceSpec by lazy {
        // Whichever type is chosen supplies the action button's resource and clickability while no
        // digit has been entered.
        if (spec.isBackspaceFixed) KeyState() else MutableKeyState()
    }

    /**
     * Example: a spec that supports biometry, on API 26 with a fingerprint service, gets
     * FingerprintBiometryController. From API 28 up it gets the androidx BiometricManager path.
     * With no service, or without biometry support, it gets the no-op controller.
     */
    private val biometryAuthenticator: BiometryController by lazy {
        if (!spec.supportsBiometry) {
            return@lazy NoOpBiometryController(spec)
        }
        val fingerprintManager = getSystemService(Context.FINGERPRINT_SERVICE) as? FingerprintManager
        when {
            fingerprintManager == null -> NoOpBiometryController(spec)
            Build.VERSION.SDK_INT < Build.VERSION_CODES.P ->
                FingerprintBiometryController(this, fingerprintManager, spec)
            else -> BiometryAuthenticator(this, BiometricManager.from(this), spec)
        }
    }

    /**
     * Built on first access, normally presenter.attach in onStart. That access also triggers the
     * lazy chain through pinType and the three strategies.
     */
    private val presenter: PresenterContract by lazy {
        PincodePresenter(
            pinType,
            biometryAuthenticator,
            inputStrategy,
            biometryStrategy
        )
    }

    private val iconView by bindActivityView<ImageView>(R.id.icon)

    private val messageView by bindActivityView<TextView>(R.id.message)

    private val statusView by bindActivityView<TextView>(R.id.status)

    /**
     * There is one dot per PincodeIndex, which can be more than pinType.size. hideExtraDots hides
     * the surplus.
     */
    private val pinDotViews by bindViews<ImageView>(PincodeIndex.values().toList().map { it.resId })

    /**
     * The view with id backspace acts as the biometry retry key, and the action view acts as
     * backspace or cancel.
     */
    private val biometryButton by bindActivityView<ImageButton>(R.id.backspace)

    private val backspaceActionButton by bindActivityView<Button>(R.id.action)

    private val indicatorView by bindActivityView<View>(R.id.indicator)

    private val vibrator by lazy { getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }

    /**
     * Registered in onCreate and unregistered in onDestroy. When the fingerprint lockout reset
     * broadcast arrives, the presenter state is cleared.
     */
    private val lockoutResetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "com.android.server.fingerprint.ACTION_LOCKOUT_RESET") {
                presenter.clear()
            }
        }
    }

    /**
     * Holds the previously rendered model. It starts as an empty model of pinType and is replaced
     * at the end of update.
     */
    private lateinit var currentViewModel: PincodeViewModel

    /**
     * Has one pending delayed image swap per dot, indexed like pinDotViews up to pinType.size.
     */
    private lateinit var digitViewsPostAnimationAction: Array<Disposable?>

    /**
     * Does nothing once finishing. Otherwise it reports RESULT_CANCELED and leaves closing to
     * CloseActivity rather than calling finish here.
     */
    override fun dismiss() {
        if (isFinishing) {
            return
        }

        setResult(RESULT_CANCELED)
        CloseActivity.start(this)
    }

    override fun close(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    /**
     * currentViewModel is assigned last because the helpers above diff against the previous model.
     */
    override fun update(viewModel: PincodeViewModel) {
        if (isFinishing) {
            return
        }
        iconView.setImageResource(resolveIconRes(viewModel))
        messageView.text = resolveMessage(viewModel)
        setIndicatorVisible(viewModel.biometryState.indicatorVisible)
        updateStatusWithAnimation(viewModel)
        updateBiometryButton(viewModel)
        updateActionButton(viewModel)
        updateDigits(viewModel)
        maybeVibrate(viewModel)
        currentViewModel = viewModel
    }

    /**
     * An idle validation state always shows the idle icon. Otherwise the base icon follows
     * isBiometryEnabled, and a biometry Idle result overrides it. Failed or Error results show the
     * error icon only until hasSeenBiometryError is true, then fall back to the base icon.
     * Canceled keeps the base icon.
     */
    private fun resolveIconRes(viewModel: PincodeViewModel): Int {
        if (viewModel.validationState == ValidationStateIdle) {
            return R.drawable.icon_idle
        }

        var iconRes = if (viewModel.isBiometryEnabled) R.drawable.icon_enabled else R.drawable.icon_disabled

        when (viewModel.biometryStatus) {
            BiometryResultCanceled -> iconRes
            BiometryResultIdle -> iconRes = R.drawable.icon_idle
            is BiometryResultFailed,
            is BiometryResultError -> iconRes = when (viewModel.hasSeenBiometryError) {
                false -> R.drawable.icon_error
                true -> iconRes
            }
        }

        return iconRes
    }

    /**
     * Failed and Error show their errorText only the first time. Once the error has been seen, the
     * message is blank, the same as Canceled.
     */
    private fun resolveMessage(viewModel: PincodeViewModel): CharSequence {
        return when (viewModel.biometryStatus) {
            BiometryResultCanceled -> ""
            BiometryResultIdle -> getString(R.string.biometry_idle)
            is BiometryResultFailed -> when (viewModel.hasSeenBiometryError) {
                false -> viewModel.biometryStatus.errorText
                true -> ""
            }
            is BiometryResultError -> when (viewModel.hasSeenBiometryError) {
                false -> viewModel.biometryStatus.errorText
                true -> ""
            }
        }
    }

    private fun setIndicatorVisible(visible: Boolean) {
        indicatorView.visibility = when (visible) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    /**
     * A locking transition is checked first. Example: Locked to ErrorLimit counts as unlocking and
     * slides. Locked to Idle matches neither, so the text changes without animation.
     */
    private fun updateStatusWithAnimation(viewModel: PincodeViewModel) {
        if (isLockingTransition(viewModel)) {
            animateTransition(viewModel, R.anim.fade_out, R.anim.fade_in)
        } else if (isUnlockingTransition(viewModel)) {
            animateTransition(viewModel, R.anim.slide_out, R.anim.slide_in)
        } else {
            showStatusText(viewModel)
        }
    }

    private fun showStatusText(viewModel: PincodeViewModel) {
        statusView.text = resolveStatusText(viewModel)
    }

    private fun resolveStatusText(viewModel: PincodeViewModel): String {
        return when (viewModel.validationState) {
            ValidationStateLocked -> getString(R.string.status_locked)
            ValidationStateErrorLimit -> getString(R.string.status_limit)
            is ValidationStateErrorAuthenticate -> getString(
                R.string.status_attempts,
                viewModel.validationState.attempts
            )
            ValidationStateIdle -> ""
            else -> titleText
        }
    }

    /**
     * The first resource is played first with an accelerating curve. Only when it ends is the text
     * replaced and the second resource played with a decelerating curve, so the text swap happens
     * between the two animations.
     */
    private fun animateTransition(viewModel: PincodeViewModel, animInRes: Int, animOutRes: Int) {
        val animIn = AnimationUtils.loadAnimation(this, animInRes)
            .also { it.interpolator = AccelerateInterpolator() }
        val animOut = AnimationUtils.loadAnimation(this, animOutRes)
            .also { it.interpolator = DecelerateInterpolator() }
        animIn.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationEnd(animation: Animation) {
                showStatusText(viewModel)
                statusView.startAnimation(animOut)
            }
        })
        statusView.startAnimation(animIn)
    }

    /**
     * With no digits entered, the resource and clickability come from biometryStrategy. With
     * digits, the button shows cancel and is always clickable.
     */
    private fun updateActionButton(viewModel: PincodeViewModel) {
        val actionRes: Int
        val actionEnabled: Boolean

        when (viewModel.isEmpty) {
            true -> {
                actionRes = biometryStrategy.iconRes
                actionEnabled = biometryStrategy.isEnabled
            }
            false -> {
                actionRes = R.string.action_cancel
                actionEnabled = true
            }
        }

        with(backspaceActionButton) {
            setText(actionRes)
            isClickable = actionEnabled
        }
    }

    /**
     * Only indices whose digit changed are refilled. Example: entering the third digit changes
     * index 2 alone, so only that dot animates.
     */
    private fun updateDigits(viewModel: PincodeViewModel) {
        (0 until pinType.size)
            .filter { viewModel.digits[it] != currentViewModel.digits[it] }
            .forEach { fillDot(it, pinDotViews[it], viewModel.digits[it]) }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's layout space while biometry retry is
     * unavailable.
     */
    private fun updateBiometryButton(viewModel: PincodeViewModel) {
        with(biometryButton) {
            when {
                viewModel.isRetryBiometry -> {
                    visibility = View.VISIBLE
                    isClickable = true
                }
                else -> {
                    visibility = View.INVISIBLE
                    isClickable = false
                }
            }
        }
    }

    /**
     * Vibrates for 150 ms only when the state changes into ErrorAuthenticate. A repeated equal
     * state stays silent.
     */
    private fun maybeVibrate(viewModel: PincodeViewModel) {
        if (viewModel.validationState == currentViewModel.validationState) {
            return
        }
        if (viewModel.validationState is ValidationStateErrorAuthenticate) {
            vibrator.vibrateCompat(150L)
        }
    }

    /**
     * A drawable that is not Animatable keeps backgroundRes and schedules nothing. Disposing the
     * previous action stops an older swap from overwriting a newer fill on the same dot.
     */
    private fun fillDot(index: Int, target: ImageView, digit: DigitSpec) {
        target.setImageResource(digit.backgroundRes)
        val animatable = target.drawable as? Animatable ?: return
        animatable.start()
        digitViewsPostAnimationAction[index]?.dispose()
        // Once the fill animation has finished, show the final digit image
        digitViewsPostAnimationAction[index] = Observable.just(target)
            .delay(300L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.drawable is Animatable }
            .filter { !(it.drawable as Animatable).isRunning }
            .subscribe { target.setImageResource(digit.tintRes) }
    }

    /**
     * Validation states are compared by identity, which treats ValidationStateLocked as a single
     * instance.
     */
    private fun isLockingTransition(viewModel: PincodeViewModel) =
        currentViewModel.validationState !== ValidationStateLocked &&
                viewModel.validationState === ValidationStateLocked

    /**
     * Moving from Locked to Idle is excluded, so clearing a lock does not slide.
     */
    private fun isUnlockingTransition(viewModel: PincodeViewModel) =
        currentViewModel.validationState === ValidationStateLocked &&
                viewModel.validationState !== ValidationStateLocked &&
                viewModel.validationState !== ValidationStateIdle

    /**
     * Example: with more PincodeIndex entries than pinType.size, every dot from index pinType.size
     * upward is hidden.
     */
    private fun hideExtraDots() {
        pinDotViews
            .filterIndexed { index, _ -> index >= pinType.size }
            .forEach { it.visibility = View.GONE }
    }

    private fun setupDigitButtons() {
        DigitKey.values().forEach {
            // The non-null assertion throws if the layout lacks a button for any DigitKey.
            findViewById<Button>(it.resId)!!.setOnClickListener { v -> onDigitClick(it, v) }
        }
    }

    private fun onDigitClick(digit: DigitKey, view: View) {
        onKeyPressed(view as TextView, digit)
    }

    private fun onKeyPressed(view: TextView, key: KeyAction) {
        // Starts any animatable compound drawables on the pressed view as visual feedback before
        // forwarding the key.
        view.compoundDrawables.mapNotNull { it as? Animatable }.forEach { it.start() }
        presenter.onKey(key)
    }

    private fun setupBiometryButton() {
        biometryButton.setOnClickListener { onBiometryClick(it) }
    }

    private fun onBiometryClick(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.onKey(KEY_ENABLE_BIOMETRY)
    }

    private fun setupFontAndBackspace() {
        // The font is loaded from the app's assets path and applied only to the action button.
        FontLoader.applyFont("fonts/Bankin-font.ttf", backspaceActionButton)
        backspaceActionButton.setOnClickListener { onBackspaceClick(it) }
    }

    private fun onBackspaceClick(view: View) {
        onKeyPressed(view as TextView, KEY_BACKSPACE)
    }

    override fun onBackPressed() {
        // super is not called, so back does not finish the activity by itself. Closing happens
        // only through dismiss or close.
        presenter.onBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the bound views are used. currentViewModel and the array
        // are set here, before onStart attaches the presenter.
        setContentView(R.layout.pincode)
        currentViewModel = PincodeViewModel(pinType)
        digitViewsPostAnimationAction = Array(pinType.size) { null }
        findViewById<View>(R.id.root)!!.run {
            background = AppCompatResources.getDrawable(this@PincodeActivity, R.drawable.root_background)
        }
        hideExtraDots()
        setupDigitButtons()
        setupBiometryButton()
        setupFontAndBackspace()
        // Paired with unregisterReceiver in onDestroy, so the receiver lives as long as the
        // activity instance.
        registerReceiver(
            lockoutResetReceiver,
            IntentFilter("com.android.server.fingerprint.ACTION_LOCKOUT_RESET")
        )
    }

    override fun onDestroy() {
        unregisterReceiver(lockoutResetReceiver)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        presenter.attach(this)
    }

    override fun onStop() {
        // Detaching before super.onStop stops the presenter from pushing updates to a stopped
        // activity.
        presenter.detach()
        super.onStop()
    }

    companion object {

        @Suppress("MemberVisibilityCanBePrivate")
        private const val EXTRA_PINCODE_SPEC = "extra:extra_pincode_spec_ordinal"

        fun createPinIntent(context: Context): Intent =
            createIntent(context, CREATE)

        /**
         * Only the authenticate intent adds REORDER_TO_FRONT, which brings an existing instance of
         * this activity forward instead of stacking a new one.
         */
        fun authenticateIntent(context: Context): Intent =
            createIntent(context, APP_AUTHENTICATE, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

        fun deletePinIntent(context: Context): Intent =
            createIntent(context, DELETE)

        fun ibanAuthenticateIntent(context: Context): Intent =
            createIntent(context, IBAN_AUTHENTICATE)

        fun transferAuthenticateIntent(context: Context): Intent =
            createIntent(context, TRANSFER_AUTHENTICATE)

        fun dsp2AuthenticateIntent(context: Context): Intent =
            createIntent(context, DSP2_AUTHENTICATE)

        /**
         * flags defaults to 0, and adding 0 leaves the intent's flags unchanged.
         */
        private fun createIntent(context: Context, phase: PincodeSpec, flags: Int = 0) =
            Intent(context, PincodeActivity::class.java).apply {
                putExtra(EXTRA_PINCODE_SPEC, phase.ordinal)
                addFlags(flags)
            }

    }

}
