/*
 * Opens the rating funnel with two tappable containers: the top one reports onLove and the bottom
 * one onNotSatisfied to a SatisfactionListener supplied by newInstance. Both containers follow one
 * pattern. Each holds children with the ids IMAGE and TEXT, and onViewCreated sets their picture
 * and text before wiring the click.
 */
package rating

import android.os.Bundle
import app.resources.ids.ViewIds
import app.resources.ids.LayoutIds
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util.bindView as bindFragmentView

class SatisfactionFragment : Fragment() {

    private val topContainer by bindFragmentView<ViewGroup>(ViewIds.TOP_CONTAINER)
    private val bottomContainer by bindFragmentView<ViewGroup>(ViewIds.BOTTOM_CONTAINER)
    private var listener: SatisfactionListener? = null

    interface SatisfactionListener {
        fun onLove()
        fun onNotSatisfied()
    }

    companion object {
        @JvmStatic
        fun newInstance(listener: SatisfactionListener): SatisfactionFragment {
            return SatisfactionFragment().apply {
                this.listener = listener
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(LayoutIds.SATISFACTION, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(topContainer) {
            // findViewById runs on the container, not the root, so the IMAGE and TEXT lookups find
            // each container's own children. The !! throws NullPointerException if a container
            // lacks either view.
            findViewById<ImageView>(ViewIds.IMAGE)!!.setImageResource(ImageIds.TOP)
            findViewById<TextView>(ViewIds.TEXT)!!.setText(TextIds.TOP)
            setOnClickListener { listener?.onLove() }
        }
        with(bottomContainer) {
            findViewById<ImageView>(ViewIds.IMAGE)!!.setImageResource(ImageIds.BOTTOM)
            findViewById<TextView>(ViewIds.TEXT)!!.setText(TextIds.BOTTOM)
            setOnClickListener { listener?.onNotSatisfied() }
        }
    }
}
