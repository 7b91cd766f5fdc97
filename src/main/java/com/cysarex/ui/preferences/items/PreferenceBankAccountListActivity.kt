/*
 * Shows the user's bank accounts in a RecyclerView and lets them reorder the list and choose a
 * default account view. The injected PreferenceBankAccountListData is attached last in onCreate
 * and pushes states into onStateChanged. Each state updates the rows, the contextual action mode,
 * vibration and a runtime sort menu item. Drag reordering runs through an ItemTouchHelper that
 * starts only from startDrag and asks the data object whether each move is allowed. The default
 * view is stored in EncryptedPreferences as an index into the TabFilter titles and is chosen from
 * a single-choice dialog.
 */
package com.cysarex.ui.preferences.items

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountRepository
import app.itemlist.Item
import app.itemlist.State as ItemListState
import app.res.styles.AccountTabsView
import app.util.ContextualActionMode
import app.util.bindView as bindActivityView
import app.util.vibrateCompat
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import base.BaseActivity
import toolbar.initToolbar
import com.cysarex.R
import com.cysarex.ui.banks.PreBankListActivity
import com.cysarex.ui.preferences.items.accounts.PreferenceEditAccountsActivity
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class PreferenceBankAccountListActivity: BaseActivity() {


    /**
     * Resolved on first use, so the vibrator service is looked up only when a state first asks for
     * vibration.
     */
    private val vibratorLazy by lazy { getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }

    private val preferenceDataLazy: PreferenceBankAccountListData by inject()

    private val actionDispatcherLazy: OnboardingTracker by inject()

    private val repositoryLazy: AccountRepository by inject()

    private val preferencesLazy: EncryptedPreferences by inject()


    private val recyclerView: RecyclerView by bindActivityView(R.id.recyclerView)
    private val defaultViewSelectedContainer: LinearLayout by bindActivityView(R.id.defaultViewSelectedContainer)
    private val fieldDefaultView: TextView by bindActivityView(R.id.fieldDefaultView)

    /**
     * Created in onCreate before setupRecyclerView and attachView, which both use it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PreferenceBankAccountListAdapter
    private var dialog : AlertDialog? = null
    private var menu: Menu? = null
    private lateinit var itemTouchHelper: ItemTouchHelper
    private var actionMode: ContextualActionMode? = null
    /**
     * The last state applied; while it is null, each comparison in onStateChanged counts as a
     * change, so the first state always sets items and starts or exits action mode, and vibrates
     * if its flag is true.
     */
    private var currentState: ItemListState? = null
    /**
     * String resource ids of the TabFilter titles in enum order; the stored preference is an index
     * into this array, filled by bindDefaultView.
     */
    private lateinit var viewList:Array<Int>
    private var selectedViewIndex = 0
    override val screenName = "PreferenceBankAccountList"

    companion object{
        /**
         * Fixed id used to add, find and remove the sort item at runtime, since the menu is not
         * inflated from a resource.
         */
        private const val SORT_MENU_ITEM_ID = 155

        @JvmStatic
        fun createIntent(context: Context, from : String) = Intent(context, PreferenceBankAccountListActivity::class.java).apply { putExtra("extra:from", from) }
    }



    /**
     * Also returns false while the menu has not been created yet.
     */
    private fun hasSortMenuItem(): Boolean {
        return menu?.findItem(SORT_MENU_ITEM_ID) != null
    }

    private fun removeSortMenuItem() {
        menu?.removeItem(SORT_MENU_ITEM_ID)
    }


    private fun setupToolbar() {
        val title = getString(R.string.settings_accounts)
        initToolbar(title)
    }

    private fun bindDefaultView(){
        this.selectedViewIndex = preferencesLazy.getInt(Entry.USER_DEFAULT_VIEW)
        this.viewList = AccountTabsView.TabFilter.values().map { it.title }.toTypedArray()
        // Falls back to the second view when the stored index is out of range
        this.fieldDefaultView.text = getString(viewList.getOrNull(selectedViewIndex) ?: viewList[1])
    }

    private fun setupRecyclerView(){

        recyclerView.adapter = adapter
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager

        // Throws if the divider drawable cannot be loaded.
        val drawable = ContextCompat.getDrawable(this, R.drawable.divider_transparent_2dp)!!
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(drawable)
        recyclerView.addItemDecoration(dividerItemDecoration)

        itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {


            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Only PreferenceItemViewHolder rows can be dragged, and only vertically; swipe
                // flags are 0, so onSwiped is never reached.
                return if (viewHolder is PreferenceItemViewHolder) {
                    makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
                } else {
                    0
                }
            }

            // Disabled so that drags begin only through startDrag, not on a long press.
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // The data object decides whether the move happens, and its answer is passed back
                // to ItemTouchHelper as the result of onMove.
                return preferenceDataLazy.moveItemIfAllowed(viewHolder.adapterPosition, target.adapterPosition)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }
        })


        itemTouchHelper.attachToRecyclerView(recyclerView)


    }

    private fun addSortMenuItem() {
        // Does nothing until onCreateOptionsMenu has stored the menu.
        val menu = menu ?: return
        val sortItem = menu.add(Menu.NONE, SORT_MENU_ITEM_ID, Menu.NONE, R.string.menu_sort_accounts)
        sortItem.setIcon(R.drawable.ic_sort_items)
        sortItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is kept so that onStateChanged can add or remove the sort item; returning true
        // shows it.
        this.menu = menu
        preferenceDataLazy.resetState()
        return true
    }


    override fun onDestroy() {
        // The footer and list are disposed around detaching the adapter, all before
        // super.onDestroy.
        preferenceDataLazy.disposeFooter()
        recyclerView.adapter = null
        preferenceDataLazy.disposeList()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            SORT_MENU_ITEM_ID -> {
                preferenceDataLazy.enterEditMode()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }

    }



    fun onStateChanged(newState: ItemListState) {
        // A state flagged updateItemOrderSuccess never rebinds the adapter. Otherwise items are
        // compared with equals, so a new but equal list does not rebind either.
        if (!newState.updateItemOrderSuccess) {
            if (currentState?.items != newState.items) {
                adapter.setItems(newState.items)
            }
        }

        if (currentState?.actionModeEnabled != newState.actionModeEnabled) {
            if (newState.actionModeEnabled) {
                startActionMode()
            } else {
                exitActionMode()
            }
        }

        // Vibrates only when the flag turns true; a later state that stays true does not vibrate
        // again.
        if (currentState?.vibrate != newState.vibrate && newState.vibrate) {
            vibratorLazy.vibrateCompat(100)
        }


        // Keeps the sort item in step with the list: two or more items add it once, and dropping
        // to one removes it.
        if (newState.hasMultipleItems && !hasSortMenuItem()) {
            addSortMenuItem()
        } else if (!newState.hasMultipleItems && hasSortMenuItem()) {
            removeSortMenuItem()
        }

        // Stored last so that every comparison above sees the previous state.
        currentState = newState

    }


    private fun showDefaultViewDialog(){
        // No dialog is built once the activity is finishing.
        if(isFinishing) return
        val builder = AlertDialog.Builder(this, R.style.AlertDialogStyle)
        builder.setTitle(R.string.account_list_default_view)
        val choices = viewList.indices.map { a -> getString(viewList[a]) }.toTypedArray()
        // The stored index is preselected. Picking position 2, for example, shows viewList[2],
        // saves 2 and closes the dialog through the dialog field.
        builder.setSingleChoiceItems(choices, selectedViewIndex, { d: DialogInterface, pos: Int ->
            selectedViewIndex = pos
            fieldDefaultView.text = getString(viewList[selectedViewIndex])
            preferencesLazy.putInt(Entry.USER_DEFAULT_VIEW, selectedViewIndex)
            dialog?.dismiss()
        })
        builder.setNegativeButton(R.string.cancel) { _: DialogInterface, _: Int -> dialog?.dismiss()
        }
        dialog = builder.create()
        dialog?.show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.preference_bankaccount)

        readIntentSource()

        setupToolbar()
        // The same data object is passed as both constructor arguments.
        adapter = PreferenceBankAccountListAdapter(preferenceDataLazy, preferenceDataLazy)

        setupRecyclerView()

        // viewList is filled by bindDefaultView later in onCreate, which finishes before any click
        // can arrive.
        defaultViewSelectedContainer.setOnClickListener {
            showDefaultViewDialog()
        }

        bindDefaultView()

        // Attached only after the adapter, list and default view are ready, because the states it
        // sends touch them.
        preferenceDataLazy.attachView(this)


    }

    private fun exitActionMode() {
        // Finishes the contextual mode and hides the footer, undoing startActionMode.
        actionMode?.finish()
        adapter.setShowFooter(false)
    }

    fun isPositionMovable(position: Int): Boolean {
        return adapter.isPositionMovable(position)
    }

    fun launchBankList() {
        // The count is read without blocking the main thread, then the event is sent and the list opens.
        lifecycleScope.launch {
            // Runs in lifecycleScope. If the activity is destroyed before the count returns,
            // neither the event nor the navigation happens.
            val prevFilter = repositoryLazy.countAccountGroups()
            actionDispatcherLazy.trackAndObserve(AnalyticsEvent.AddAnAccountCtaClickedEvent(from = "settings_accounts", previousFilter = prevFilter))
            startActivity(PreBankListActivity.createIntent(this@PreferenceBankAccountListActivity))
        }
    }

    fun startDrag(position: Int) {
        // Does nothing when no view holder exists for that position, for example when the row is
        // not laid out.
        recyclerView.findViewHolderForAdapterPosition(position)?.let {
            itemTouchHelper.startDrag(it)
        }
    }

    fun openEditAccount(item: Item) {
        // The edit screen receives the item through these four string-keyed extras.
        val intent = Intent(this, PreferenceEditAccountsActivity::class.java)
        intent.putExtra("bankName", item.name)
        intent.putExtra("bankId", item.bankId)
        intent.putExtra("itemId", item.id)
        intent.putExtra("bankUrl", item.loginFormUrl)
        startActivity(intent)
    }

    private fun startActionMode() {
        // The data object receives the action mode callbacks, and the builder is kept so that
        // exitActionMode can finish it.
        val builder = ContextualActionMode()
        builder.setListener(preferenceDataLazy)
        builder.start(this, R.menu.menu_preference_item_list_action_mode, getString(R.string.title_order_items))
        actionMode = builder
        adapter.setShowFooter(true)
    }

    private fun readIntentSource(){
        // A missing "extra:from" is reported as an empty string.
        this.actionDispatcherLazy.trackAndObserve(AnalyticsEvent.BankAccountsSettingsOpenedEvent(intent.getStringExtra("extra:from") ?: ""))
    }


}
