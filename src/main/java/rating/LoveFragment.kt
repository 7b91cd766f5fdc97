/*
 * Shown after the positive answer in SatisfactionFragment, it asks for a five-star rating and
 * reports the answer to a LoveListener passed in through newInstance.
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

class LoveFragment : Fragment() {

    /**
     * Here PRIMARY_BUTTON means the five-star request, while UnhappyFragment binds the same id as
     * its survey button.
     */
    private val giveFiveButton by bindFragmentView<View>(ViewIds.PRIMARY_BUTTON)
    private val loveNotNowButton by bindFragmentView<View>(ViewIds.NOT_NOW_BUTTON)
    private var listener: LoveListener? = null

    companion object {
        @JvmStatic
        fun newInstance(listener: LoveListener): LoveFragment {
            return LoveFragment().apply {
                this.listener = listener
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(LayoutIds.LOVE, container, false)
    }

    /**
     * Both handlers use a safe call, so while no listener is set a tap is ignored rather than
     * failing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        giveFiveButton.setOnClickListener { listener?.onGiveFiveStars() }
        loveNotNowButton.setOnClickListener { listener?.onLoveNotNow() }
    }

    interface LoveListener {
        fun onLoveNotNow()
        fun onGiveFiveStars()
    }
}
