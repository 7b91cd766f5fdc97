/*
 * Shows the accounts of one bank and lets the user rename them, reorder them by dragging and
 * answer several confirmation prompts. Intent extras become the view model's constructor
 * parameters, and every state the view model emits goes through render. render compares each state
 * with lastState, so most effects happen only when a flag changes rather than on every emission.
 * User input flows back to the view model from the dialog buttons, drag moves, the options menu
 * and the rename callback. The layout and list are set up before the observers start, and the sort
 * menu item can only appear once the options menu exists.
 */
package com.cysarex.ui.preferences.items.accounts

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.cysarex.R
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.entity.Account2
import ui.preferences.editaccounts.AccountEditListener
import ui.preferences.editaccounts.AccountItemDecoration
import ui.preferences.editaccounts.AccountNavigator
import ui.preferences.editaccounts.CloseAction
import ui.preferences.editaccounts.ConfirmAction
import ui.preferences.editaccounts.DismissAction
import ui.preferences.editaccounts.EditAccountAction
import ui.preferences.editaccounts.PreferenceEditAccountsState
import ui.preferences.editaccounts.SaveAction
import ui.preferences.editaccounts.ViewAccountAction
import app.billing.MoneyFormatter
import app.navigation.AccountNavigator as IAccountNavigator
import app.navigation2.OfferwallNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import app.category2.PlanHelper
import app.prefs.premium.PremiumStatus
import app.res.styles.showSnackbar
import app.util.ContextualActionMode
import app.util.bindView as bindActivityView
import app.util.isBlankText
import app.util.vibrateCompat
import toolbar.initToolbar

/** Screen that contains list of BankAccounts for a bank */
class PreferenceEditAccountsActivity : BaseActivity(), AccountEditListener {
    private val premiumStatus: PremiumStatus by inject()
    private val moneyFormatter: MoneyFormatter by inject()
    private val planHelper: PlanHelper by inject()
    private val navigator: OfferwallNavigator by inject()
    /**
     * The activity itself is passed as the single Koin parameter for this navigator.
     */
    private val accountNavigator: IAccountNavigator by inject { parametersOf(this) }
    private val viewModel: PreferenceEditAccountsModel by viewModel { createTrackerParams() }

    /**
     * The view model fills both callback parameters of the adapter.
     */
    private val adapter by lazy {
        createAdapter()
    }

    private val accountsList: RecyclerView by bindActivityView(R.id.listPreferenceEditAccounts)
    private val progressView: View by bindActivityView(R.id.progressView)
    private var optionsMenu: Menu? = null
    private var actionMode: ContextualActionMode? = null
    private val vibrator: Vibrator by lazy {
        createVibrator()
    }
    private val itemDecoration: AccountItemDecoration by lazy {
        createItemDecoration()
    }
    /**
     * Assigned in setupRecyclerView from onCreate, so startDragFor must not run before then.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * Previous rendered state, or null before the first render. render uses it to react only to
     * changes.
     */
    private var lastState: PreferenceEditAccountsState? = null
    private val editDialog: AlertDialog by lazy {
        createEditDialog()
    }
    private val deleteDialog: AlertDialog by lazy {
        createDeleteDialog()
    }
    private val resumeDialog: AlertDialog by lazy {
        createResumeDialog()
    }
    private val pauseDialog: AlertDialog by lazy {
        createPauseDialog()
    }
    private val hideAllDialog: AlertDialog by lazy {
        createHideAllDialog()
    }
    /**
     * Last name sent for renaming, used to drop repeated submissions of the same name.
     */
    private var lastAccountName: String? = null
    /**
     * Holds only the dialogs whose lazy getter has run, so onDestroy never builds an unused dialog
     * just to dismiss it.
     */
    private val createdDialogs = mutableListOf<AlertDialog>()

    /**
     * Android also dismisses an AlertDialog after a button click, so the dismiss listener fires
     * too: a confirm runs onConnectAccount and then onRetry, and a cancel runs onRetry twice.
     */
    private fun createEditDialog(): AlertDialog {
        return AlertDialog.Builder(this, R.style.AlertDialogStyle)
            .setTitle(R.string.item_edit_confirmation_title)
            .setMessage(R.string.item_edit_confirmation_message)
            .setPositiveButton(R.string.item_edit_confirmation_confirm) { _, _ ->
                viewModel.onConnectAccount()
            }
            .setNegativeButton(R.string.item_edit_confirmation_cancel) { _, _ ->
                viewModel.onRetry()
            }
            .setOnDismissListener {
                viewModel.onRetry()
            }
            .create().also { createdDialogs.add(it) }
    }

    /**
     * As with the edit dialog, a button click is followed by the dismiss listener, so onCancel
     * runs after loadItemDetails on confirm.
     */
    private fun createDeleteDialog(): AlertDialog {
        return AlertDialog.Builder(this, R.style.AlertDialogStyle)
            .setTitle(R.string.item_delete_confirmation_title)
            .setMessage(R.string.item_delete_confirmation_message)
            .setPositiveButton(R.string.item_delete_confirmation_confirm) { _, _ ->
                viewModel.loadItemDetails()
            }
            .setNegativeButton(R.string.item_delete_confirmation_cancel) { _, _ ->
                viewModel.onCancel()
            }
            .setOnDismissListener {
                viewModel.onCancel()
            }
            .create().also { createdDialogs.add(it) }
    }

    /**
     * A confirm runs loadItemAccounts and then onResume from the dismiss listener.
     */
    private fun createResumeDialog(): AlertDialog {
        return AlertDialog.Builder(this, R.style.AlertDialogStyle)
            .setTitle(R.string.item_resume_confirmation_title)
            .setMessage(R.string.item_resume_confirmation_message)
            .setPositiveButton(R.string.item_resume_confirmation_confirm) { _, _ ->
                viewModel.loadItemAccounts()
            }
            .setNegativeButton(R.string.item_resume_confirmation_cancel) { _, _ ->
                viewModel.onResume()
            }
            .setOnDismissListener {
                viewModel.onResume()
            }
            .create().also { createdDialogs.add(it) }
    }

    /**
     * A confirm runs loadBankAccounts and then onDismiss from the dismiss listener.
     */
    private fun createPauseDialog(): AlertDialog {
        return AlertDialog.Builder(this, R.style.AlertDialogStyle)
            .setTitle(R.string.item_pause_confirmation_title)
            .setMessage(R.string.item_pause_confirmation_message)
            .setPositiveButton(R.string.item_pause_confirmation_confirm) { _, _ ->
                viewModel.loadBankAccounts()
            }
            .setNegativeButton(R.string.item_pause_confirmation_cancel) { _, _ ->
                viewModel.onDismiss()
            }
            .setOnDismissListener {
                viewModel.onDismiss()
            }
            .create().also { createdDialogs.add(it) }
    }

    /**
     * Unlike the others this builder calls show, so the first read of hideAllDialog already
     * displays it, and showHideAllDialog then finds it showing and does nothing more.
     */
    private fun createHideAllDialog(): AlertDialog {
        return AlertDialog.Builder(this, R.style.AlertDialogStyle)
            .setTitle("")
            .setMessage(R.string.really_hide_all_accounts)
            .setPositiveButton(R.string.hide_all_accounts) { _, _ ->
                viewModel.toggleSelectedAccount()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                viewModel.onClose()
            }
            .setOnDismissListener {
                viewModel.onClose()
            }
            .show().also { createdDialogs.add(it) }
    }

    private fun createItemDecoration(): AccountItemDecoration {
        return AccountItemDecoration(this)
    }

    private fun createVibrator(): Vibrator {
        return getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    private fun createAdapter(): EditAccountsAdapter {
        return EditAccountsAdapter(
            moneyFormatter,
            viewModel,
            viewModel,
        )
    }

    /**
     * Koin parameters are positional, so this order has to match the view model's definition. A
     * missing item or bank id arrives as -1.
     */
    private fun createTrackerParams(): ParametersHolder {
        return parametersOf(
            intent.getLongExtra(EXTRA_ITEM_ID, -1L),
            intent.getLongExtra(EXTRA_BANK_ID, -1L),
            premiumStatus.isPro,
            AccountNavigator(this, intent, planHelper)
        )
    }

    /**
     * The activity's content root, which hosts snackbars. The non-null assertion fails if it is
     * read before a content view exists.
     */
    private val rootView: View get() = findViewById<View>(android.R.id.content)!!

    private fun initEditor(bankName: String) {
        initToolbar(bankName)
    }

    /**
     * Drag support relies on ItemTouchHelper, but with long-press disabled a drag can only start
     * from startDragFor.
     */
    private fun setupRecyclerView() {
        accountsList.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        accountsList.adapter = adapter
        itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // A locked target refuses the move, so locked rows keep their place. Any other
                // move is accepted only if the view model's moveAccount returns true.
                if (adapter.isLockedPosition(target.adapterPosition)) {
                    return false
                }
                return viewModel.moveAccount(viewHolder.adapterPosition, target.adapterPosition)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Not supported
            }

            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Only account rows can move. Other holder types get no flags, and swipe flags are
                // always 0.
                if (viewHolder !is EditAccountViewHolder) {
                    return 0
                }
                val dragFlags = ItemTouchHelper.Callback.makeMovementFlags(
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                    0
                )
                return dragFlags
            }

            override fun isLongPressDragEnabled(): Boolean {
                return false
            }
        }).apply {
            attachToRecyclerView(accountsList)
        }
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the menu.
     */
    private fun addSortMenuItem() {
        val menu = optionsMenu ?: return
        menu.add(Menu.NONE, MENU_ORDER_ACCOUNTS, Menu.NONE, R.string.menu_sort_accounts).apply {
            setIcon(R.drawable.ic_sort_accounts)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    private fun showEditNameDialog(account: Account2) {
        // A dialog already registered under the tag, for example from a repeated state, blocks a
        // second one.
        if (supportFragmentManager.findFragmentByTag(FRAGMENT_EDIT_ACCOUNT_NAME) != null) {
            return
        }

        // Cleared on each new dialog so that submitting the same name as last time still works in
        // a fresh session.
        lastAccountName = null
        val dialog = EditAccountNameDialog.newInstance(account.id, account.name)
        dialog.listener = this
        dialog.show(
            supportFragmentManager,
            FRAGMENT_EDIT_ACCOUNT_NAME
        )
    }

    private fun showEditDialog() {
        if (!editDialog.isShowing) {
            editDialog.show()
        }
    }

    private fun showSnackbar(messageRes: Int) {
        rootView.showSnackbar(messageRes)
    }

    /**
     * Runs for every emitted state. Each step either compares against lastState or guards against
     * repeating itself, so re-emitting the same state is mostly idempotent.
     */
    private fun render(state: PreferenceEditAccountsState) {
        // Starts the offerwall on every render whose state has this flag set.
        if (state.showOfferwall) {
            startActivity(
                navigator.createOfferwallIntent(
                    this,
                    OfferwallNavigator.SubscriptionTier.PLUS,
                    "log off post trial",
                    entryPoint = OfferwallNavigator.OfferwallEntryPoint.BANK_PREMIUM,
                ),
            )
        }

        // finish does not return early, so the rest of this state is still applied.
        if (state.shouldFinishScreen) {
            finish()
        }

        // Do not refresh accounts while an update is in progress
        if (!state.updateInProgress && adapter.items != state.accounts) {
            adapter.items = state.accounts
        }

        // The adapter's editMode is what tracks whether ordering is active, so start and stop run
        // only on a real switch.
        if (adapter.editMode != state.actionModeEnabled) {
            if (state.actionModeEnabled) {
                startOrdering()
            } else {
                stopOrdering()
            }
        }

        // With no previous state the old value counts as null.
        if (lastState?.itemPaused != state.itemPaused) {
            adapter.refreshFooter()
        }

        if (state.showProgress) {
            showProgress()
        } else {
            hideProgress()
        }

        // Every state that carries an error shows its snackbar again.
        state.error?.let { showSnackbar(it) }

        // Each dialog case checks whether it is already showing, so repeated states with the same
        // messageDialog do not stack dialogs.
        when (val dialog = state.messageDialog) {
            is EditAccountAction ->
                showEditNameDialog(dialog.account)
            DismissAction ->
                showEditDialog()
            is ViewAccountAction ->
                showHideAllDialog()
            CloseAction ->
                showResumeDialog()
            SaveAction ->
                showPauseDialog()
            ConfirmAction ->
                showDeleteDialog()
            null -> Unit
        }

        // startDragFor ignores a null position and a state that was already dragging.
        startDragFor(state.draggedAccountPosition)
        // On the first render lastState is null, so a state with ordering off also scrolls to the
        // top. Later renders scroll only when ordering goes from on to off.
        if (lastState?.actionModeEnabled != state.actionModeEnabled && !state.actionModeEnabled) {
            accountsList.scrollToPosition(0)
        }

        // Vibrates only when vibrate becomes true, including on the first render, and not while it
        // stays true.
        if ((lastState == null || lastState?.vibrate != state.vibrate) && state.vibrate) {
            vibrator.vibrateCompat(100)
        }

        // Each branch checks the current menu, so the item is never added twice or removed when it
        // is absent.
        if (state.hasMultipleAccounts && !hasSortMenuItem()) {
            addSortMenuItem()
        } else if (!state.hasMultipleAccounts && hasSortMenuItem()) {
            removeSortMenuItem()
        }
        // Stored last so that every comparison above sees the previous state.
        lastState = state
    }

    private fun showHideAllDialog() {
        if (!hideAllDialog.isShowing) {
            hideAllDialog.show()
        }
    }

    private fun showPauseDialog() {
        if (!pauseDialog.isShowing) {
            pauseDialog.show()
        }
    }

    private fun initFromIntent() {
        setupRecyclerView()
        // A missing bank name gives an empty toolbar title.
        val bankName: String = intent.extras?.getString(EXTRA_BANK_NAME) ?: ""
        initEditor(bankName)
    }

    private fun showDeleteDialog() {
        if (!deleteDialog.isShowing) {
            deleteDialog.show()
        }
    }

    private fun showResumeDialog() {
        if (!resumeDialog.isShowing) {
            resumeDialog.show()
        }
    }

    private fun startOrdering() {
        // The decoration is shown only while ordering is active, and stopOrdering removes it.
        accountsList.addItemDecoration(itemDecoration)
        actionMode = ContextualActionMode().apply {
            // The view model receives the action-mode callbacks, such as leaving ordering.
            setListener(viewModel)
            start(
                this@PreferenceEditAccountsActivity,
                R.menu.menu_preference_account_list_action_mode,
                getString(R.string.title_order_accounts)
            )
        }
        adapter.editMode = true
    }

    private fun startDragFor(draggedAccountPosition: Int?) {
        if (draggedAccountPosition == null) {
            return
        }
        // Only start dragging when the state was previously not dragging
        if (lastState?.draggedAccountPosition != null) {
            return
        }
        // A row that is not laid out has no view holder, and then no drag starts.
        accountsList.findViewHolderForAdapterPosition(draggedAccountPosition)?.let {
            itemTouchHelper.startDrag(it)
        }
    }

    private fun stopOrdering() {
        accountsList.removeItemDecoration(itemDecoration)
        // The actionMode field keeps its old instance after finish.
        actionMode?.finish()
        adapter.editMode = false
    }

    private fun showProgress() {
        progressView.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        progressView.visibility = View.GONE
    }

    private fun hasSortMenuItem(): Boolean {
        return optionsMenu?.findItem(MENU_ORDER_ACCOUNTS) != null
    }

    private fun removeSortMenuItem() {
        optionsMenu?.removeItem(MENU_ORDER_ACCOUNTS)
    }

    override fun onAccountRenamed(accountId: Long, name: String) {
        // A blank name shows an error and is not sent. A name equal to the last one sent is
        // ignored, so double submissions call renameAccount once.
        if (name.isBlankText) {
            showSnackbar(R.string.edit_account_name_error_empty)
        } else if (lastAccountName != name) {
            lastAccountName = name
            viewModel.renameAccount(accountId, name)
        }
    }

    override val screenName: String
        get() = "PreferenceEditAccounts"

    /**
     * Listener callback from the rename dialog, which resets the view model's dialog state.
     */
    override fun onDismiss() {
        viewModel.resetDialogs()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list and progress views are bound by id in this layout, so it must be set before
        // initFromIntent uses them.
        setContentView(R.layout.edit_accounts)
        initFromIntent()
        // After recreation the restored rename dialog has lost its listener, so it is reattached
        // here.
        if (savedInstanceState != null) {
            (supportFragmentManager.findFragmentByTag(FRAGMENT_EDIT_ACCOUNT_NAME) as? EditAccountNameDialog)?.listener = this
        }
        // Observation starts after setup, so the first render finds the list, adapter and touch
        // helper ready.
        viewModel.getStateEvents().observe(this) { state ->
            onStateChanged(state)
        }
        viewModel.getNavigation().observe(this) { event ->
            onPathChanged(event)
        }
    }

    private fun onStateChanged(state: PreferenceEditAccountsState) {
        render(state)
    }

    /**
     * Clearing the dismiss listeners first keeps teardown from calling onRetry, onCancel,
     * onResume, onDismiss or onClose on the view model.
     */
    override fun onDestroy() {
        createdDialogs.forEach {
            it.setOnDismissListener(null)
            it.dismiss()
        }
        super.onDestroy()
    }

    private fun onPathChanged(event: ConsumableEvent) {
        // Every navigation path must be a MissingAccountItem, because any other type fails this
        // cast with an exception.
        val path = event.getPath() as MissingAccountItem
        when (path) {
            is MissingAccountItem.AccountMissing -> {
                accountNavigator.startAccountSync(path.accountWithBank, "account settings")
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Storing the menu makes the sort item manageable, and then the view model is notified.
        optionsMenu = menu
        viewModel.onStateKept()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Consumes the sort item's click. Other items go to the default handling.
            MENU_ORDER_ACCOUNTS -> {
                viewModel.refreshAccountsQuietly()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    companion object {
        /**
         * Shared id for adding, finding and removing the sort item.
         */
        private const val MENU_ORDER_ACCOUNTS = 155
        /**
         * Tag used both to find an existing rename dialog and to show a new one.
         */
        private const val FRAGMENT_EDIT_ACCOUNT_NAME = "edit_account_name"
        private const val EXTRA_ITEM_ID = "itemId"
        private const val EXTRA_BANK_ID = "bankId"
        private const val EXTRA_BANK_NAME = "bankName"
    }
}
