/*
 * Creates, edits or deletes a category or subcategory and hands the outcome back to the caller
 * through setResult. onCreate reads the launch extras and derives edit and subcategory mode from
 * them before it calls setupViews, and every choice in setupViews depends on that order. User
 * input goes to CustomCategoryViewModel: name edits, tab changes, pager picks through
 * categoryPagerState's listener, and clicks on the button and the delete dialog. Each State the
 * view model emits comes back through renderState, which updates the preview, shows or hides
 * errors and the loading panel, and finishes the activity on success.
 */
package com.cysarex.ui.categorycustom

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import app.binding.ActivityCustomCategoryBinding
import app.category2.CategoryResources
import app.categorypager.CustomCategoryPagerAdapter
import app.res.styles.setupToolbarRes
import app.res.styles.showSnackbar
import app.ui4.BaseShakeActivity
import app.views.TabSelectedListenerAdapter
import com.cysarex.R
import com.cysarex.ui.categorycustom.CustomCategoryViewModel.State as CategoryEditState
import com.teltaren.android.designsystem.BkButton
import com.teltaren.android.designsystem.BkTextInput
import com.teltaren.android.designsystem.CategoryIcon
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Activity that allows create or edit a custom category and its subcategories.
 *
 * Can launch to create a category or a subcategory
 * If there is saved data the activity display it in edit mode.
 *
 * To launch use createIntent
 */
class CustomCategoryActivity : BaseShakeActivity() {

    //region Properties

    private var categoryId: Long = 0
    /**
     * A non-zero parent id marks a subcategory launch. onCreate always fills this from the extra
     * and uses 0 when the extra is absent.
     */
    private var parentId: Long? = null
    private var isSubcategory: Boolean = false
    /**
     * True when a non-zero category id arrived, meaning an existing category is being changed. It
     * makes onButtonClick call updateCategory instead of saveCategory.
     */
    private var isEdit: Boolean = false

    private lateinit var binding: ActivityCustomCategoryBinding

    private val viewModel: CustomCategoryViewModel by viewModel()

    /**
     * Holds the items for the picker pages. setupViews points its listener at the view model, so
     * picks go straight there, and renderState pushes new item lists into it.
     */
    private val categoryPagerState = CustomCategoryAdapter()

    /**
     * Comes from the launch extra or, for a subcategory launched without one, from the parent's
     * color resource in setupViews.
     */
    private var parentColor: String = "" // Hex string color without alfa channel
    private var name: String = ""
    /**
     * Hex code of the icon glyph passed in for editing. It is also handed to updateItems together
     * with each new item list.
     */
    private var icon: String = ""

    /**
     * These getters read binding on every access, so they work only after onCreate has assigned
     * it.
     */
    private val categoryIcon: CategoryIcon
        get() = binding.categoryIcon

    private val textInputName: BkTextInput
        get() = binding.textInputName

    private val viewPagerCategory: ViewPager
        get() = binding.viewPagerCategory

    private val buttonCreate: BkButton
        get() = binding.buttonCreate

    private val layoutLoading: LinearLayout
        get() = binding.layoutLoading

    private val tabLayout: TabLayout
        get() = binding.tabLayoutCategory
    //endregion

    override fun getScreenName(): String = "CategoryCustom"

    //region Methods
    /**
     * Setup screen elements
     */
    private fun setupViews() {
        categoryPagerState.listener = viewModel
        viewPagerCategory.adapter = CustomCategoryPagerAdapter(
            this,
            adapter = categoryPagerState
        )
        tabLayout.setupWithViewPager(viewPagerCategory)
        categoryIcon.setParentCategoryId(-1L)

        // Only a subcategory with no color passed in looks up its parent's color. The map entry
        // for parentId is used as a color resource, and masking with 0xFFFFFF drops alpha, so
        // 0xFF2196F3 is formatted as "2196F3".
        if (parentColor.isEmpty() && isSubcategory) {
            parentId?.let {
                CategoryResources.categoryColors[it]?.let {
                    parentColor = String.format("%06X", 0xFFFFFF and
                            ContextCompat.getColor(this, it as Int))
                }
            }
        }

        textInputName.setOnTextChangedListener(onBkTextChanged())
        // Stays disabled until a rendered state sets enableButton.
        buttonCreate.run {
            isEnabled = false
            setOnClickListener(onButtonClick())
        }

        // Setup ui based the type of category
        when {
            !isSubcategory -> {
                // Only top-level categories react to tabs. The first tab turns icon mode on and
                // any other tab turns it off.
                tabLayout.addOnTabSelectedListener(object : TabSelectedListenerAdapter() {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        super.onTabSelected(tab)
                        viewModel.setIconMode(tab?.position == 0)
                    }
                })
            }
            else -> {
                // Subcategories have no tabs, so they stay in the icon mode set in onCreate, and
                // the parent's color is preselected.
                tabLayout.visibility = View.GONE

                if (parentColor.isNotEmpty()) {
                    // parseColor("#2196F3") gives the ARGB int 0xFF2196F3, which is passed as the
                    // decimal string "-14575885". withKey is false for colors here and true for
                    // the icon below.
                    viewModel.onPropertySelected(
                        res = Color.parseColor("#$parentColor").toString(), withKey = false
                    )
                }

                buttonCreate.setText(R.string.custom_subcategory_create_btn)
                textInputName.hint = getString(R.string.custom_subcategory_hint)
            }
        }

        // Setup ui if it's on edit mode
        if (isEdit) {
            buttonCreate.setText(if (isSubcategory)
                R.string.custom_subcategory_edit_btn
            else R.string.custom_category_edit_btn)

            textInputName.text = name

            if (parentColor.isNotEmpty()) {
                viewModel.onPropertySelected(
                    res = Color.parseColor("#$parentColor").toString(), withKey = false
                )
            }

            // Builds a hex character reference from icon, so "E900" yields the single character
            // U+E900, and selects it as the current glyph.
            if (icon.isNotEmpty()) {
                viewModel.onPropertySelected(
                    res = Html.fromHtml("&#x$icon").toString(),
                    withKey = true
                )
            }
        }
    }

    /**
     * Lambda function to handle button for update category or create
     *
     * @return the lambda function of the view action.
     */
    private fun onButtonClick() = { _: View ->  if (isEdit) {
        // Only the edit path shows the loading panel. renderState collapses it again on error, and
        // success finishes the activity instead.
        viewModel.updateCategory(categoryId)
        expandLayout()
    } else {
        viewModel.saveCategory(parentId)
    } }

    /**
     * Lambda function to handle name changes
     *
     * @return the lambda function of the text changed.
     */
    private fun onBkTextChanged() = { text: String ->
        viewModel.setName(name = text)
    }

    /**
     * Lambda function to handle state change
     */
    private fun onViewStateChanged(): (CategoryEditState) -> Unit = {
        renderState(viewState = it)
    }

    /**
     * Lambda function for canceling a dialog to delete category
     *
     * @return the onClick action to cancel dialog choice
     */
    private fun onCancelDelete() = { dialog: DialogInterface, _: Int ->
        dialog.dismiss()
    }

    /**
     * Lambda function for confirming a dialog to delete category
     *
     *  @return the onClick action to confirm dialog choice
     */
    private fun onConfirmDelete() = { dialog: DialogInterface, _: Int ->
        viewModel.deleteCategory(categoryId)
        dialog.dismiss()
    }

    /**
     * Display loading for editing category.
     */
    private fun expandLayout() {
        // beginDelayedTransition must run before the visibility and size changes so they animate
        // over 800 ms instead of jumping. The panel grows to wrap content here, and collapseLayout
        // sets it back to 0x0.
        val params = layoutLoading.layoutParams as ConstraintLayout.LayoutParams
        TransitionManager.beginDelayedTransition(binding.root,
            AutoTransition().apply {
                duration = 800
            })

        buttonCreate.visibility = View.INVISIBLE
        layoutLoading.visibility = View.VISIBLE

        params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT

        layoutLoading.layoutParams = params
    }

    /**
     * Hide loading for editing category.
     */
    private fun collapseLayout() {
        val params = layoutLoading.layoutParams as ConstraintLayout.LayoutParams

        TransitionManager.beginDelayedTransition(binding.root,
            AutoTransition().apply {
                duration = 800

                // The button returns only when the shrink animation ends, so it never shows while
                // the panel is still visible.
                addListener(object : Transition.TransitionListener {
                    override fun onTransitionEnd(transition: Transition) {
                        buttonCreate.visibility = View.VISIBLE
                        layoutLoading.visibility = View.INVISIBLE
                    }

                    override fun onTransitionResume(transition: Transition) {}
                    override fun onTransitionPause(transition: Transition) { }
                    override fun onTransitionCancel(transition: Transition) { }
                    override fun onTransitionStart(transition: Transition) { }

                })
            })

            params.height = 0
            params.width = 0

            layoutLoading.layoutParams = params
    }

    /**
     * Icon string resources that renderState strips from the icon list before the picker receives
     * it.
     */
    private val defaultIconIds = listOf(
        R.string.icon_house_rent,
        R.string.icon_food_restaurant,
        R.string.icon_food,
        R.string.icon_subscription
    )

    /**
     * Handle state rendering
     */
    private fun renderState(viewState: CategoryEditState) {
        // A colorId of 0 means no color has been chosen. In that case the preview background is
        // left untouched and the returned color string is "000000".
        val colorFilter = when (viewState.colorId != 0) {
            true -> viewState.colorId
            else -> 0
        }

        //update pager icons for picking
        if (viewState.updateData) {
            if (viewState.isIcon) {
                // removeAll changes the state's own list, so anything reading this State later
                // sees the trimmed list as well.
                viewState.properties.removeAll { defaultIconIds.contains(it) }
            }
            categoryPagerState.updateItems(
                viewState.properties,
                viewState.isIcon,
                colorFilter,
                icon
            )
        }

        if (viewState.showErrorMsg) textInputName.showError(R.string.custom_category_special_characters_error) else textInputName.hideError()
        buttonCreate.isEnabled = viewState.enableButton

        categoryIcon.apply {
            if (colorFilter != 0) {
                background.setColorFilter(colorFilter, PorterDuff.Mode.SRC_IN)
            }

            if (viewState.icon.isNotEmpty()) {
                setText(viewState.icon)
            }
        }

        // Returns the chosen glyph id, the color as six hex digits without alpha (for example
        // -14575885 becomes "2196F3"), and the name. Then the activity closes.
        if (viewState.createSuccess) {
            val result = Intent().apply {
                val colorString = String.format("%06X", 0xFFFFFF and colorFilter)
                putExtra("extra:icon", viewState.iconId)
                putExtra("extra:parentColor", colorString)
                putExtra("extra:name", viewState.name)
            }
            setResult(RESULT_OK, result)
            finish()
        }

        // A failed save, update or delete collapses the loading panel so the button can be used
        // again. A snackbar tells the user what happened.
        if (viewState.createError or viewState.deleteError) {
            collapseLayout()
            binding.root.showSnackbar(snackbarText = R.string.custom_category_error)
        }

        // A conflict only shows a message and leaves the loading panel as it is.
        if (viewState.createConflict) {
            binding.root.showSnackbar(snackbarText = R.string.trying_to_add_existing_category)
        }

        // The caller can check the "extra:delete" flag to tell a deletion apart from a save.
        if (viewState.deleteSuccess) {
            val result = Intent().apply {
                putExtra("extra:delete", true)
            }
            setResult(RESULT_OK, result)
            finish()
        }
    }
    //endregion

    //region Lifecycle methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomCategoryBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Observed with this activity as owner, so states are delivered only while it is started.
        // That means they arrive after the setup below has run.
        viewModel.getState().observe(this, onViewStateChanged())
        viewModel.setSelectedColors(resources.getIntArray(R.array.custom_category_colors).toSet())

        with(intent) {
            // Missing extras fall back to 0 or an empty string. A zero id and a zero parentId mean
            // create mode for a top-level category.
            categoryId = getLongExtra("extra:id", 0)
            parentId = getLongExtra("extra:parentId", 0L)
            parentColor = getStringExtra("extra:parentColor") ?: ""
            name = getStringExtra("extra:name") ?: ""
            icon = getStringExtra("extra:icon") ?: ""
        }

        isEdit = categoryId != 0L
        // Any non-zero parentId makes this a subcategory screen.
        isSubcategory = parentId == null || parentId != 0L

        val title = if (isSubcategory) R.string.custom_subcategory_title else R.string.custom_category_title
        setupToolbarRes(R.id.app_bar_toolbar, title = title)

        setupViews()
        // Starts the picker in icon mode, matching the first tab that is selected by default.
        viewModel.setIconMode(iconMode = true)

    }

    /**
     * The delete action is added only for a saved category, one with a positive id. Returning true
     * makes the menu show.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean =
        if (categoryId > 0) {
            menu?.add(Menu.NONE, R.id.menuitem_categories_delete, Menu.NONE, R.string.category)
                ?.setIcon(R.drawable.icons_ui_bold_delete)
                ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

            true
        } else {
            super.onCreateOptionsMenu(menu)
        }

    /**
     * Home acts as back. The delete item opens a confirmation dialog whose positive button calls
     * deleteCategory, and the call then falls through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if ((item.itemId == android.R.id.home)) {
            onBackPressed()
            true
        } else {
            when (item.itemId) {
                R.id.menuitem_categories_delete -> {
                    val message = if (isSubcategory) R.string.custom_subcategory_delete_desc else
                        R.string.custom_category_delete_desc

                    AlertDialog.Builder(this, R.style.AlertDialogStyle)
                        .setMessage(message)
                        .setNegativeButton(R.string.cancel, onCancelDelete())
                        .setPositiveButton(R.string.delete, onConfirmDelete())
                        .create().show()
                }
            }

            if (item.itemId == android.R.id.home) {
                onBackPressed()
                true
            } else {
                super.onOptionsItemSelected(item)
            }
        }
    //endregion

    companion object {
        /**
         * The defaults launch creation of a new top-level category. Pass a non-zero parentId for a
         * subcategory, or a non-zero categoryId with name, icon and color to edit. The extra keys
         * match those read in onCreate.
         */
        fun createIntent(
                context: Context,
                categoryId: Long = 0,
                parentId: Long = 0,
                parentColor: String = "",
                name: String = "",
                icon: String = ""
        ): Intent = Intent(context, CustomCategoryActivity::class.java)
            .apply {
                putExtra("extra:parentId", parentId)
                putExtra("extra:parentColor", parentColor)
                putExtra("extra:id", categoryId)
                putExtra("extra:name", name)
                putExtra("extra:icon", icon)
            }
    }
}
