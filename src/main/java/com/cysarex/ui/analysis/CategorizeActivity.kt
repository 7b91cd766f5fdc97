/*
 * Reads the transaction ids, the income flag, the current category and its parent from the extras
 * that newIntent writes, then lists one level of the category tree at a time. Each level comes
 * from a single snapshot of the category repository, filtered and bound to a plain ArrayAdapter,
 * and shownCategories stays in step with that adapter so a click position maps back to its
 * category. A leaf click hands every transaction id to EditTransactionUseCase, and the Disposable
 * it returns is kept so a newer selection or the end of the activity disposes the older one.
 */
package com.cysarex.ui.analysis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.billing.store.Category
import app.category.data.CategorySyncRepository
import app.network.transactionedit.EditTransactionUseCase
import app.util.ErrorReporter
import com.cysarex.R
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Picks the category of one or more transactions. The list starts at the top of the income or
 * expense categories; a category with children opens them (openCategory), any other one is set on
 * every transaction and the screen ends with RESULT_OK.
 */
class CategorizeActivity : AppCompatActivity() {

    companion object {
        /**
         * Keys shared by newIntent and the lazy readers below; the ids travel as a long array, not
         * as the ArrayList the callers pass.
         */
        private const val EXTRA_TRANSACTION_IDS = "extra:transaction_ids"
        private const val EXTRA_INCOME = "extra:income"
        private const val EXTRA_CATEGORY_ID = "extra:category_id"
        private const val EXTRA_PARENT_CATEGORY_ID = "extra:parent_category_id"
        private const val EXTRA_CUSTOM_COLOR = "extra:custom_color"
        private const val EXTRA_CUSTOM_ICON = "extra:custom_icon"

        // Root of the income categories; every other top-level category holds expenses.
        private const val INCOME_CATEGORY_ID = 2L

        @JvmStatic
        fun newIntent(
            context: Context,
            transactionIds: ArrayList<Long>,
            isIncome: Boolean,
            categoryId: Long,
            parentCategoryId: Long,
            customColor: String,
            customIcon: String
        ): Intent = Intent(context, CategorizeActivity::class.java).apply {
            putExtra(EXTRA_TRANSACTION_IDS, transactionIds.toLongArray())
            putExtra(EXTRA_INCOME, isIncome)
            putExtra(EXTRA_CATEGORY_ID, categoryId)
            putExtra(EXTRA_PARENT_CATEGORY_ID, parentCategoryId)
            putExtra(EXTRA_CUSTOM_COLOR, customColor)
            putExtra(EXTRA_CUSTOM_ICON, customIcon)
        }

        /** Same intent as newIntent, under the name the transaction detail uses. */
        @JvmStatic
        fun createIntent(
            context: Context,
            transactionIds: ArrayList<Long>,
            isIncome: Boolean,
            categoryId: Long,
            parentCategoryId: Long,
            customColor: String,
            customIcon: String
        ): Intent = newIntent(context, transactionIds, isIncome, categoryId, parentCategoryId, customColor, customIcon)
    }

    private val categoryRepository: CategorySyncRepository by inject()
    private val transactionActions: EditTransactionUseCase by inject()

    private val listView: ListView by lazy { findViewById<ListView>(android.R.id.list)!! }

    /**
     * A missing extra gives an empty list, and updateCategory is then called with no transactions.
     */
    private val transactionIds: List<Long> by lazy {
        intent?.getLongArrayExtra(EXTRA_TRANSACTION_IDS)?.toList() ?: emptyList()
    }

    /**
     * 0 stands for the top of the expense side; with the income flag set, the income root is the
     * top instead.
     */
    private val rootId: Long by lazy {
        if (intent?.getBooleanExtra(EXTRA_INCOME, false) == true) INCOME_CATEGORY_ID else 0L
    }

    private var currentParentId = 0L
    private var shownCategories: List<Category> = emptyList()
    private var pendingUpdate: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.categories_list)
        listView.setOnItemClickListener { _, _, position, _ ->
            onCategoryClick(shownCategories[position])
        }
        // Back from a parent's children returns to the top of the list first.
        onBackPressedDispatcher.addCallback {
            // Back jumps straight to rootId, not one level up, so from two levels below the root a
            // single press returns to the root.
            if (currentParentId != rootId) {
                openCategory(rootId)
            } else {
                finish()
            }
        }
        // The parent of the current category is opened, so the current one is in view.
        val parentCategoryId = intent?.getLongExtra(EXTRA_PARENT_CATEGORY_ID, 0L) ?: 0L
        // A missing or zero parent extra falls back to rootId; for example, parent 0 with the
        // income flag set opens the children of category 2.
        openCategory(if (parentCategoryId > 0L) parentCategoryId else rootId)
    }

    /**
     * Shows the categories whose parent is [parentId]: at the root, the top-level categories of
     * the income or expense side.
     */
    fun openCategory(parentId: Long) {
        currentParentId = parentId
        lifecycleScope.launch {
            // first() takes one emission, so the list does not follow later changes to the
            // categories until openCategory runs again.
            val categories = categoryRepository.observeCategories().first()
            shownCategories = categories.filter {
                // Ghost and deleted categories never show; at the expense root (parentId 0) the
                // income root is left out, so its branch is reached only through rootId 2.
                it.parentId == parentId && !it.isGhost && !it.isDeleted &&
                        !(parentId == 0L && it.id == INCOME_CATEGORY_ID)
            }
            // A new adapter for each level, with rows in the order of shownCategories, which the
            // click listener indexes by position.
            listView.adapter = ArrayAdapter(
                this@CategorizeActivity,
                android.R.layout.simple_list_item_single_choice,
                shownCategories.map { it.name }
            )
            listView.choiceMode = ListView.CHOICE_MODE_SINGLE
            val selectedId = intent?.getLongExtra(EXTRA_CATEGORY_ID, 0L) ?: 0L
            // The transaction's current category is checked only when it sits on this level;
            // otherwise indexOfFirst gives -1 and no row is checked.
            val selectedIndex = shownCategories.indexOfFirst { it.id == selectedId }
            if (selectedIndex >= 0) {
                listView.setItemChecked(selectedIndex, true)
            }
        }
    }

    private fun onCategoryClick(category: Category) {
        lifecycleScope.launch {
            // Uses the same ghost and deleted filter as openCategory, so a category whose only
            // children are hidden is set directly instead of opening an empty level.
            val hasChildren = categoryRepository.observeCategories().first()
                .any { it.parentId == category.id && !it.isGhost && !it.isDeleted }
            if (hasChildren) {
                openCategory(category.id)
            } else {
                selectCategory(category.id)
            }
        }
    }

    private fun selectCategory(categoryId: Long) {
        // Only the latest request stays subscribed; an earlier one is disposed before the new one
        // starts.
        pendingUpdate?.dispose()
        // The screen finishes after any completed update, but RESULT_OK is set only on success, so
        // otherwise the caller gets the activity's default RESULT_CANCELED; onError only reports
        // and leaves the screen open.
        pendingUpdate = transactionActions.updateCategory(
            transactionId = transactionIds,
            categoryId = categoryId,
            onComplete = { result ->
                if (result.isSuccess) setResult(RESULT_OK)
                finish()
            },
            onError = { throwable -> ErrorReporter.error(throwable) }
        )
    }

    override fun onDestroy() {
        // Ties the pending update to the activity's lifetime.
        pendingUpdate?.dispose()
        super.onDestroy()
    }
}
