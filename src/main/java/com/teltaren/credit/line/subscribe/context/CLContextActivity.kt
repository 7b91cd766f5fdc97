/*
 * Runs the credit-line context screen. It marks the screen as shown and plays a looping animation.
 * It then collects the user's credit line from the view model while a progress bar replaces the
 * button. A successful value goes into the form. A failure opens the stats screen in its
 * no-network state, and that screen's result either closes this one or triggers a reload. The
 * button starts the funnel, hands the form and tracking info to the summary screen, and finishes.
 */
package com.teltaren.credit.line.subscribe.context

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.ui4.BaseShakeActivity
import com.airbnb.lottie.LottieDrawable
import com.cysarex.data.repository.tracking.TrackingInfo
import com.teltaren.credit.line.stats.CLStatsActivity
import com.teltaren.credit.line.stats.CLStatsViewModel
import com.teltaren.credit.line.subscribe.summary.CLSummaryActivity
import com.google.gson.Gson
import app.creditline.CreditLineForm
import app.creditline.CreditLineUserForm
import app.ui.binding3.CollapsingHeaderBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class CLContextActivity : BaseShakeActivity() {

    companion object {
        private const val EXTRA_SOURCE = "EXTRA_SOURCE"
        private const val EXTRA_CREDIT_LINE_FORM = "EXTRA_CREDIT_LINE_FORM"

        @JvmOverloads
        fun createIntent(context: Context?, trackingInfo: TrackingInfo, creditLineForm: CreditLineForm = CreditLineForm()): Intent =
            Intent(context, CLContextActivity::class.java)
                .putExtra(EXTRA_SOURCE, trackingInfo)
                .putExtra(EXTRA_CREDIT_LINE_FORM, Gson().toJson(creditLineForm))
    }

    override fun getScreenName() = CLContextActivity::class.simpleName.orEmpty()

    val viewModel: CLContextViewModel by viewModel { params }

    private val binding: CollapsingHeaderBinding by lazy { CollapsingHeaderBinding.inflate(layoutInflater) }

    /**
     * Registered as a field so it exists before the activity starts, as the Activity Result API
     * requires; every result is routed to onResultReceived.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult -> onResultReceived(activityResult) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel.saveContextShown()
        viewModel.trackScreenView()

        binding.animation.playAnimation()
        binding.animation.repeatCount = LottieDrawable.INFINITE

        // Starts from a fresh form with only the context step checked
        viewModel.creditLineForm = CreditLineForm(
            contextCheck = true,
        )

        loadCreditLine()

        binding.button.setOnClickListener { onNextClicked(it) }
    }

    /**
     * The toolbar's up arrow goes through the back dispatcher, so it acts like a system back
     * press; other items get the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId != android.R.id.home) super.onOptionsItemSelected(item) else run {
        onBackPressedDispatcher.onBackPressed()
        true
    }

    private fun onNextClicked(view: View) {
        // Starts funnel tracking and the progression save in the view model's scope; neither is
        // awaited before this screen moves on.
        viewModel.loadData()

        val source = viewModel.trackingInfo
        val form = viewModel.creditLineForm.apply {
            contextCheck = true
        }
        startActivity(CLSummaryActivity.createIntent(this,source,form))

        finish()
    }

    private fun loadCreditLine() {
        binding.button.visibility = View.GONE
        binding.progress.visibility = View.VISIBLE

        viewModel.loadingActive = true

        // Each emission shows the button again and hides the progress bar, whether it succeeded or
        // failed. Every call to this method launches another collector in the lifecycle scope.
        lifecycleScope.launch {
            viewModel.observeUserCreditLine().collect {
                binding.button.visibility = View.VISIBLE
                binding.progress.visibility = View.GONE

                it.onSuccess {
                    viewModel.creditLineForm.userForm = CreditLineUserForm(it)
                }

                // On failure, show the no-network screen and wait for its result
                if (it.isFailure) {
                    resultLauncher.launch(
                        CLStatsActivity.createIntent(
                            this@CLContextActivity,
                            CLStatsViewModel.StatsState.NO_NETWORK,
                            viewModel.trackingInfo,
                            1,
                            viewModel.sent
                        )
                    )
                }
            }
        }
    }

    private fun onResultReceived(result: ActivityResult) {
        when {
            // Any result code other than these two is ignored and leaves the screen as it is.
            result.resultCode == RESULT_CANCELED -> finish()
            // Retry loading the credit line when the stats screen asks for it
            result.resultCode == RESULT_FIRST_USER && viewModel.loadingActive -> {
                // The flag is passed as the last argument the next time the stats screen is
                // opened.
                viewModel.sent = true
                loadCreditLine()
            }
        }
    }

    /**
     * Evaluated when Koin builds the view model; the two values follow the order of
     * CLContextViewModel's first two constructor parameters. If the form extra is missing, Gson
     * returns null and a default form is used.
     */
    private val params: ParametersHolder
        get() = parametersOf(
            Gson().fromJson<CreditLineForm>(
                intent.getStringExtra(EXTRA_CREDIT_LINE_FORM),
                CreditLineForm::class.java
            ) ?: CreditLineForm(),
            intent.getParcelableExtra<TrackingInfo?>(EXTRA_SOURCE))
}
