/*
 * Hosts the rating funnel in a bottom sheet. It starts with SatisfactionFragment in its container
 * and swaps in one child fragment after another as each child calls back, and it acts as the
 * listener for all five children. Steps that only move forward call trackEvent. Steps that end the
 * funnel call recordEvent, which also stores the event in lastFunnelEvent, and then dismiss.
 * onDismiss reads that field to decide whether to log a plain close, and outward actions go to the
 * host context through RatingFlowListener.
 */
package rating

import android.content.Context
import app.resources.ids.ViewIds
import app.resources.ids.LayoutIds
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cysarex.data.repository.ShowRateRepository
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class RatingBottomSheet : BottomSheetDialogFragment(),
    SatisfactionFragment.SatisfactionListener,
    LoveFragment.LoveListener,
    FeedbackChoiceFragment.FeedbackChoiceListener,
    HelpOptionsFragment.HelpOptionsListener,
    UnhappyFragment.UnhappyListener {

    private val repository: ShowRateRepository by inject()
    private val preferences: EncryptedPreferences by inject()
    private var listener: RatingFlow.RatingFlowListener? = null
    /**
     * Only recordEvent sets this. Navigation steps leave it null, so a sheet swiped away after
     * onLove still logs RatingFunnel_close.
     */
    private var lastFunnelEvent: String? = null

    companion object {
        private const val TAG_FRAGMENT = "tag:fragment"

        @JvmStatic
        fun newInstance(): RatingBottomSheet {
            return RatingBottomSheet()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement RatingFlowListener, or this cast throws
        // ClassCastException during attach.
        listener = context as RatingFlow.RatingFlowListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(LayoutIds.RATING_SHEET, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Only record a close when no final funnel outcome was recorded yet
        if (lastFunnelEvent == null) {
            recordEvent("RatingFunnel_close")
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first step is added only when fragmentManager finds no fragment tagged TAG_FRAGMENT,
        // so a recreated view does not push SatisfactionFragment over an existing step.
        if (fragmentManager?.findFragmentByTag(TAG_FRAGMENT) == null) {
            showFragment(SatisfactionFragment.newInstance(this))
        }
    }

    override fun onUnhappyNotNow() {
        dismissWithEvent("RatingFunnel_unhappy_not_now")
    }

    override fun onSupport() {
        // The event is recorded before dismiss so that onDismiss finds lastFunnelEvent already set
        // and skips the close event.
        recordEvent("RatingFunnel_support")
        listener?.onContactSupport()
        dismiss()
    }

    override fun onSurvey() {
        recordEvent("RatingFunnel_survey")
        // The stored id is read from EncryptedPreferences at tap time and passed straight to the
        // host.
        listener?.onSurveyWithId(preferences.getString(Entry.USER_SETTINGS_MIXPANEL_ID))
        dismiss()
    }

    override fun onConfused() {
        trackEvent("RatingFunnel_confused")
        showFragment(HelpOptionsFragment.newInstance(this))
    }

    override fun onSupportNotNow() {
        dismissWithEvent("RatingFunnel_support_not_now")
    }

    override fun onLove() {
        trackEvent("RatingFunnel_love")
        showFragment(LoveFragment.newInstance(this))
    }

    override fun onLoveNotNow() {
        dismissWithEvent("RatingFunnel_love_not_now")
    }

    override fun onNotSatisfied() {
        trackEvent("RatingFunnel_not_satisfied")
        showFragment(FeedbackChoiceFragment.newInstance(this))
    }

    override fun onHelp() {
        recordEvent("RatingFunnel_help")
        listener?.onHelpRequested()
        dismiss()
    }

    override fun onUnhappy() {
        trackEvent("RatingFunnel_unhappy")
        showFragment(UnhappyFragment.newInstance(this))
    }

    override fun onGiveFiveStars() {
        recordEvent("RatingFunnel_give_5_Stars")
        listener?.onRateOnStore()
        dismiss()
    }

    private fun showFragment(fragment: Fragment) {
        // replace keeps a single child in FRAGMENT_CONTAINER under TAG_FRAGMENT. There is no
        // addToBackStack call, so earlier steps are not kept on the back stack.
        childFragmentManager.beginTransaction()
            .replace(ViewIds.FRAGMENT_CONTAINER, fragment, TAG_FRAGMENT)
            .commit()
    }

    private fun dismissWithEvent(event: String) {
        recordEvent(event)
        dismiss()
    }

    private fun trackEvent(event: String) {
        // Runs in GlobalScope, so tracking still in progress completes after the sheet is
        // destroyed.
        GlobalScope.launch {
            // collect() with no action only drains the flow, so the post runs to completion and
            // its emitted values are dropped.
            repository
                .postShowRateStatus(event)
                .collect()
        }
    }

    // Remembers the event as the funnel's outcome, then tracks it
    private fun recordEvent(event: String) {
        lastFunnelEvent = event
        trackEvent(event)
    }
}
