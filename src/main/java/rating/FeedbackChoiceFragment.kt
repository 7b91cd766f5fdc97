/*
 * Shows the choice offered after the negative answer in SatisfactionFragment and turns taps on its
 * two buttons into calls on a FeedbackChoiceListener. The listener is handed in through
 * newInstance and kept only in a field, so the fragment must be created through that factory for
 * taps to reach anyone.
 */
package rating

import android.os.Bundle
import app.resources.ids.ViewIds
import app.resources.ids.LayoutIds
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util.bindView as bindFragmentView

class FeedbackChoiceFragment : Fragment() {

    private val confusedButton by bindFragmentView<View>(ViewIds.CONFUSED_BUTTON)
    private val unhappyButton by bindFragmentView<View>(ViewIds.UNHAPPY_BUTTON)
    /**
     * Stays null if the fragment was built without newInstance, and the safe calls below then make
     * taps do nothing.
     */
    private var listener: FeedbackChoiceListener? = null

    interface FeedbackChoiceListener {
        fun onConfused()
        fun onUnhappy()
    }

    companion object {
        @JvmStatic
        fun newInstance(listener: FeedbackChoiceListener): FeedbackChoiceFragment {
            return FeedbackChoiceFragment().apply {
                this.listener = listener
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(LayoutIds.FEEDBACK_CHOICE, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        confusedButton.setOnClickListener { listener?.onConfused() }
        unhappyButton.setOnClickListener { listener?.onUnhappy() }
    }
}
