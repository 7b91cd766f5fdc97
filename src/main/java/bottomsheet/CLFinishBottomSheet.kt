/*
 * The sheet draws its content in Compose inside a ComposeView and dismisses itself after either
 * choice. Both choices go to a CLFinishViewModel created with the step id from its arguments. Only
 * the quit choice reaches the host, through the Listener set with setListener.
 */
package bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cysarex.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.teltaren.credit.line.subscribe.finish.CLFinishViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Asks for confirmation before leaving the credit line subscription: continue keeps the user in
 * the funnel, quit tells the [Listener] to close the screen. Both choices are tracked with the
 * funnel step the sheet was opened from.
 */
class CLFinishBottomSheet : BottomSheetDialogFragment() {

    interface Listener {
        fun onFinish()
    }

    /**
     * A plain field, not kept in the arguments. After the system recreates the fragment it stays
     * null until setListener is called again, and quit then only dismisses the sheet.
     */
    private var listener: Listener? = null

    /**
     * Resolved lazily on first use; requireArguments throws if the sheet was not built through
     * newInstance.
     */
    private val viewModel: CLFinishViewModel by viewModel {
        parametersOf(requireArguments().getInt(ARG_STEP_ID))
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    Text(text = stringResource(R.string.cl_finish_title))
                    Text(
                        text = stringResource(R.string.cl_finish_message),
                        modifier = Modifier.padding(top = 8.dp, bottom = 16.dp)
                    )
                    // Continue reports the event and closes the sheet without calling the
                    // listener.
                    Button(
                        onClick = {
                            viewModel.onContinue()
                            dismiss()
                        },
                        modifier = Modifier.fillMaxWidth()
                    ) { Text(text = stringResource(R.string.cl_finish_continue)) }
                    // The event is reported and the sheet dismissed before the host is told to
                    // finish.
                    TextButton(
                        onClick = {
                            viewModel.onBack()
                            dismiss()
                            listener?.onFinish()
                        },
                        modifier = Modifier.fillMaxWidth()
                    ) { Text(text = stringResource(R.string.cl_finish_quit)) }
                }
            }
        }

    companion object {
        private const val ARG_STEP_ID = "ARG_STEP_ID"

        /** [stepId] is the funnel step reported with the quit events. */
        fun newInstance(stepId: Int) = CLFinishBottomSheet().apply {
            // The step id travels in the arguments, so it survives recreation of the fragment.
            arguments = Bundle().apply { putInt(ARG_STEP_ID, stepId) }
        }
    }
}
