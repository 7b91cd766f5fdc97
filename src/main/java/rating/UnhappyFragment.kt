/*
 * Shown after the unhappy choice, it offers a survey or a not-now exit and passes the tap to an
 * UnhappyListener set through newInstance. In RatingBottomSheet the survey path records its event,
 * hands an id to the host and dismisses, while not-now dismisses with its own event.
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

class UnhappyFragment : Fragment() {

    private val surveyButton by bindFragmentView<View>(ViewIds.PRIMARY_BUTTON)
    private val notNowButton by bindFragmentView<View>(ViewIds.NOT_NOW_BUTTON)
    /**
     * Only newInstance sets this, and while it is null the two buttons do nothing on tap.
     */
    private var listener: UnhappyListener? = null

    companion object {
        @JvmStatic
        fun newInstance(listener: UnhappyListener): UnhappyFragment {
            return UnhappyFragment().apply {
                this.listener = listener
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(LayoutIds.UNHAPPY, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        surveyButton.setOnClickListener { listener?.onSurvey() }
        notNowButton.setOnClickListener { listener?.onUnhappyNotNow() }
    }

    interface UnhappyListener {
        fun onUnhappyNotNow()
        fun onSurvey()
    }
}
