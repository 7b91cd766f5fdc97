/*
 * Offers help, support or a not-now exit, and forwards each of the three button taps to a
 * HelpOptionsListener. The buttons are wired in onViewCreated, after onCreateView has inflated the
 * layout, and the listener comes only from newInstance.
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

class HelpOptionsFragment : Fragment() {

    private val helpButton by bindFragmentView<View>(ViewIds.HELP_BUTTON)
    private val supportButton by bindFragmentView<View>(ViewIds.SUPPORT_BUTTON)
    /**
     * Reads the NOT_NOW_BUTTON id, which LoveFragment and UnhappyFragment also use for their own
     * not-now buttons.
     */
    private val laterButton by bindFragmentView<View>(ViewIds.NOT_NOW_BUTTON)

    /**
     * Null unless newInstance set it, and a null listener makes every button a no-op.
     */
    private var listener: HelpOptionsListener? = null

    interface HelpOptionsListener {
        fun onHelp()
        fun onSupport()
        fun onSupportNotNow()
    }

    companion object {
        @JvmStatic
        fun newInstance(listener: HelpOptionsListener): HelpOptionsFragment {
            return HelpOptionsFragment().apply {
                this.listener = listener
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(LayoutIds.HELP_OPTIONS, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        helpButton.setOnClickListener { listener?.onHelp() }
        supportButton.setOnClickListener { listener?.onSupport() }
        laterButton.setOnClickListener { listener?.onSupportNotNow() }
    }
}
