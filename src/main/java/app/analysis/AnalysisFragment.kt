/*
 * Hosts a three-page tab pager of analysis screens, two category pages and one recurring page,
 * plus an options menu with an environment switch and a profile item. newInstance stores the
 * starting tab and tracking info in the arguments. onCreate reads the tab only on first creation,
 * and onActivityCreated then builds the pager and selects that tab. The tracking info goes to
 * every page and is reported to analytics on attach and whenever the recurring page is selected.
 * The switch listener is set in onStart and cleared in onStop; the fade it plays is loaded in
 * onActivityCreated, which runs first.
 */
package app.analysis

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.account.AccountRepository
import app.account2.AccountIdsCache
import app.ui.base2.BaseFragment
import cache.CacheManager
import app.environment.EnvironmentSwitchView
import app.environment.UserEnvironment
import app.period.Period
import app.util.bindView
import app.util.runIfNull
import app.views.PageChangeListenerAdapter
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import com.cysarex.R
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.analysis.AnalysisViewModel
import com.cysarex.ui.analysis.recurring.RecurringFragment
import com.cysarex.ui.headerDate.HeaderDateView
import com.cysarex.ui.selection.SelectionAccountActivity
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AnalysisFragment : BaseFragment() {
    /**
     * Read once from the arguments written by newInstance, and null when the caller passed none.
     */
    private val trackingInfo: TrackingInfo? by lazy {
        arguments?.getParcelable<TrackingInfo>("arg:from_tracking")
    }
    /**
     * newInstance never writes this key, so the value is 0 unless another caller sets it; both
     * category pages receive it.
     */
    private val categoryId by lazy {
        arguments?.getLong("extra:analysis_tab:category_id") ?: 0L
    }

    private val proSwitch: EnvironmentSwitchView by inject()
    private val filterState: AccountRepository by inject()
    private val actionDispatcher: OnboardingTracker by inject()
    private val viewModel: AnalysisViewModel by viewModel()

    private val pager: ViewPager by bindView(R.id.analysis_pager)
    private val tabLayout: TabLayout by bindView(R.id.analysis_tab_layout)
    private val headerDate: HeaderDateView by bindView(R.id.headerDateView)
    /**
     * Lazy, so the adapter is first built inside setupPager, after the fragment is attached; its
     * pages belong to this fragment's child manager.
     */
    private val pagerAdapter by lazy {
        AnalysisPagerAdapter(requireContext(), childFragmentManager)
    }

    /**
     * Set only on first creation, so after recreation the pager keeps whatever page it restored.
     */
    private var initialTab: AnalysisTab? = null
    private lateinit var filterController: AccountIdsCache
    private lateinit var switchFadeIn: Animation

    /**
     * Replaced by each value collected in observeEnvironment and starts at Period.default.
     */
    private var environment: Period = Period.default

    /**
     * Returns null when the key is absent. valueOf throws if the stored name matches no constant,
     * and the !! throws if the key maps to null. newInstance stores the name, so "RECURRING" maps
     * back to AnalysisTab.RECURRING.
     */
    private fun readInitialTab(): AnalysisTab? {
        return arguments?.run {
            if (containsKey("arg:analysis_tab")) {
                return@run AnalysisTab.valueOf(getString("arg:analysis_tab")!!)
            }
            null
        }
    }

    private fun observeEnvironment() {
        // The header's date stream is assigned to the view model before collection starts, so the
        // collector below reads that stream.
        viewModel.state = headerDate.observeDateItems()

        // Scoped to the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect {
                environment=it
            }
        }
    }

    private fun setupPager() {
        // With three pages, a limit of 2 keeps both other pages alive whichever page is shown.
        pager.offscreenPageLimit = 2

        pager.adapter = pagerAdapter
        // Tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(pager)
        pager.addOnPageChangeListener(object : PageChangeListenerAdapter() {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                // Positions match AnalysisTab ordinals because the adapter adds pages in enum
                // order, so position 2 is RECURRING.
                if (position == AnalysisTab.RECURRING.ordinal) {
                    dispatchTrackingEvent()
                }
            }
        })

        // Applies only when a tab was requested, using its ordinal as the page index.
        initialTab?.let { pager.currentItem = it.ordinal }
    }

    private fun dispatchTrackingEvent() {
        // Copies the incoming tracking info but replaces a from value of "tab" with "analysis". If
        // trackingInfo is null, every field is null.
        val newTrackingInfo = TrackingInfo(
            if (trackingInfo?.from.equals("tab") == true) "analysis" else trackingInfo?.from,
            trackingInfo?.medium,
            trackingInfo?.content,
            trackingInfo?.source,
            trackingInfo?.vertical,
            trackingInfo?.type
        )

        actionDispatcher.trackAndObserve(
            AnalyticsEvent.RecurringSeenEvent(newTrackingInfo)
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after onCreateView, so the views bound by bindView already exist.
        setupPager()
        observeEnvironment()
        switchFadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in_transaction)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Sent on every attach with the argument tracking info, which may be null.
        actionDispatcher.trackAndObserve(AnalyticsEvent.AnalysisSeenEvent(trackingInfo))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        // Built once per fragment instance from the injected account repository.
        filterController = AccountIdsCache(context, filterState)

        setHasOptionsMenu(true)
        // savedInstanceState is null only on first creation, so the requested tab is applied once
        // and not over a restored page.
        runIfNull(savedInstanceState) { initialTab = readInitialTab() }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Returns early when the fragment is detached, because requireContext below would throw.
        if (!isAdded) return

        // Cleared first so items from the host or from an earlier call are not added twice.
        menu.clear()
        inflater.inflate(R.menu.menu_feed, menu)
        // Orders 1 and 2 place the switch before the profile item. The title is empty because the
        // item shows its own action view.
        val proSwitchItem = menu.add(Menu.NONE, R.id.menuitem_pro_switch, 1, "")
        proSwitchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        proSwitchItem.setActionView(proSwitch.createView(requireContext(), R.drawable.pro_switch_track))

        val profileItem = menu.add(Menu.NONE, R.id.menuitem_profile, 2, "profile")
        profileItem.setIcon(R.drawable.ic_user)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        profileItem.icon?.let { icon ->
            icon.mutate()
            icon.setTint(ContextCompat.getColor(requireContext(), R.color.coconut))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_analysis_container, container, false)

    override fun onDestroyOptionsMenu() {
        // Pairs with the createView call in onCreateOptionsMenu.
        proSwitch.release()
    }

    /**
     * Only the settings item is handled here; the switch, profile and any other items go to the
     * base class.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.menu_feed_settings -> {
            startActivity(SelectionAccountActivity.createIntent(requireContext()))
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Active only between onStart and onStop, because onStop clears it.
        proSwitch.setListener(object : EnvironmentSwitchView.EnvironmentListener {
            override fun onEnvironmentChanged(newEnvironment: UserEnvironment) {
                CacheManager.getInstance().markEnvironmentChanged(true)
                // The pager's fade-in starts 300 ms after the environment change.
                switchFadeIn.startOffset = 300
                pager.startAnimation(switchFadeIn)
            }
        })
    }

    override fun onStop() {
        proSwitch.clearListener()
        super.onStop()
    }

    /**
     * Declared inner so it can read categoryId and trackingInfo from the enclosing fragment.
     */
    private inner class AnalysisPagerAdapter(context: Context, fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        /**
         * All pages are created up front in init, and getItem returns these same instances.
         */
        private val fragments: MutableList<Fragment> = ArrayList()
        private val titles: MutableList<String> = ArrayList()

        init {
            // Pages and titles are added in enum order, so index i in both lists belongs to
            // AnalysisTab.values()[i].
            AnalysisTab.values().forEach { tab ->
                when (tab) {
                    AnalysisTab.EXPENSES -> {
                        val args = Bundle().apply {
                            // The page type is passed as an ordinal: EXPENSES is 0 and INCOMES is
                            // 1.
                            putInt("menuType",
                                AnalysisTab.EXPENSES.ordinal
                            )
                            putLong("category_id", categoryId)
                            putParcelable("extra:from_tracking", trackingInfo)
                        }
                        fragments.add(
                            Fragment.instantiate(
                                context,
                                CategoriesFragment::class.java.name,
                                args
                            )
                        )
                    }

                    AnalysisTab.INCOMES -> {
                        val args = Bundle().apply {
                            putInt("menuType",
                                AnalysisTab.INCOMES.ordinal
                            )
                            putLong("category_id", categoryId)
                            putParcelable("extra:from_tracking", trackingInfo)
                        }
                        fragments.add(
                            Fragment.instantiate(
                                context,
                                CategoriesFragment::class.java.name,
                                args
                            )
                        )
                    }

                    AnalysisTab.RECURRING -> fragments.add(RecurringFragment.newInstance(trackingInfo))
                }

                // Added once per tab, so titles stays the same size as fragments.
                titles.add(context.getString(tab.titleRes))
            }
        }

        override fun getCount(): Int = fragments.size

        override fun getPageTitle(position: Int): CharSequence = titles[position]

        override fun getItem(position: Int): Fragment = fragments[position]
    }

    companion object {
        /**
         * Stores the tab by name for readInitialTab. A null tab leaves the key out, so the pager
         * starts on the first page.
         */
        @JvmStatic
        fun newInstance(tab: AnalysisTab?, trackingInfo: TrackingInfo?): AnalysisFragment =
            AnalysisFragment().apply {
                arguments = Bundle().apply {
                    tab?.let { iTab -> putString("arg:analysis_tab", iTab.name) }
                    putParcelable("arg:from_tracking", trackingInfo)
                }
            }
    }
}
