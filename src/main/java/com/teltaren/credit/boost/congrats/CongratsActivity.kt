/*
 * Shows the list of steps for the funding id carried in the launching intent, and closes on
 * request. createIntent stores the id, and the view model receives it through Koin parameters.
 * onCreate wires the list and observes two streams: state, whose steps go to the adapter, and
 * navigation, whose CloseEvent finishes the activity. The button does not finish directly but asks
 * the view model, so closing always passes through that navigation stream.
 */
package com.teltaren.credit.boost.congrats

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding3.LottieListBinding
import app.ui4.BaseShakeActivity
import com.cysarex.core.framework.PathConsumingObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CongratsActivity : BaseShakeActivity() {

    companion object {
        const val EXTRA_FUNDING_ID = "extra:fundingId"

        fun createIntent(context: Context, fundingId: Long) =
            Intent(context, CongratsActivity::class.java).apply {
                putExtra(EXTRA_FUNDING_ID, fundingId)
            }

        /**
         * Reads the id under the same key createIntent wrote; a missing extra yields 0, which is
         * still handed to the view model as its parameter.
         */
        private fun provideFundingId(activity: CongratsActivity) = parametersOf(activity.intent.getLongExtra(EXTRA_FUNDING_ID, 0))

        private fun createBinding(activity: CongratsActivity) = LottieListBinding.inflate(activity.layoutInflater)

        private fun createAdapter() = CongratsAdapter()
    }

    override fun getScreenName() = "Congrats"

    private val viewModel: CongratsViewModel by viewModel { provideFundingId(this) }
    private val binding by lazy { createBinding(this) }
    private val adapter by lazy { createAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching binding here runs its lazy inflation, so the views exist before the list setup
        // below uses them.
        setContentView(binding.root)

        binding.itemList.layoutManager = LinearLayoutManager(this)
        binding.itemList.isNestedScrollingEnabled = false
        binding.itemList.adapter = this.adapter

        viewModel.getState().observe(this) {
            renderState(it)
        }
        // The cast expects only CongratsViewModel.Event values on this stream; any other type
        // would throw ClassCastException.
        viewModel.getNavigation().observe(this, PathConsumingObserver {
            handleEvent(it as CongratsViewModel.Event)
        })

        binding.actionButton.setOnClickListener {
            // The click only notifies the view model, which answers with CloseEvent, handled in
            // handleEvent.
            viewModel.onClose()
        }
    }

    private fun renderState(state: CongratsViewModel.State) {
        adapter.submitSteps(state.steps)
    }

    private fun handleEvent(event: CongratsViewModel.Event) {
        // The when is exhaustive over the sealed Event, so a new event type fails compilation
        // until it is handled here.
        when (event) {
            CongratsViewModel.Event.CloseEvent -> finish()
        }
    }
}
