/*
 * Runs a cashback search screen that shows a category grid and a merchant list, filtered by the
 * typed query and by one of four merchant-type pills. onCreate wires the views, pills, adapters
 * and a text watcher that push the query and the type into CashbackSearchViewModel. The view
 * model's observed State is rendered by applyState. Taps on categories or merchants open paths
 * through openPath, and favorite toggles go back to the view model. sourceBoostTile must be read
 * from the intent before searchViewModel is first touched, because the view model is built lazily
 * with that value as a parameter.
 */
package com.cysarex.cashback.activity

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.cashback.model.MerchantListData
import app.cashback.model.TrackedItemEvent
import app.cashback2.MerchantCashback
import app.date.KeyboardUtils
import app.res.styles.linkAppBarToList
import app.res.styles.ColorRes
import app.ui.binding4.ButtonRowBinding
import app.ui.binding4.ItemHeaderBinding
import app.ui.binding4.SearchScreenBinding
import com.cysarex.cashback.controller.CashbackCategoriesItemController
import com.cysarex.cashback.controller.CashbackMerchantsItemController
import com.cysarex.cashback.viewmodel.CashbackSearchViewModel
import com.cysarex.cashback.viewmodel.CashbackViewModel
import com.cysarex.data.cashback.CashbackCategory
import com.cysarex.data.cashback.local.CashbackMerchant
import com.cyrotia.network.dto.json.transaction.CashbackType
import com.google.android.material.button.MaterialButton
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CashbackSearchActivity : CashbackActivity() {

    companion object {
        /**
         * The extra keys here must match the ones read in onCreate. With SINGLE_TOP and CLEAR_TOP,
         * an existing instance in the task is brought to the front and the activities above it are
         * cleared, rather than a new instance being stacked.
         */
        fun newIntent(context: Context, from: String = "", sourceBoostTile: Boolean = false): Intent = Intent(
            context,
            CashbackSearchActivity::class.java
        ).apply {
            putExtra("extra: from", from)
            putExtra("extra: source_boost_tile", sourceBoostTile)
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    }

    override fun getScreenName(): String = "search cashback"

    private val binding: SearchScreenBinding by lazy { SearchScreenBinding.inflate(layoutInflater) }
    /**
     * Assigned in onCreate before the first selectMerchantType call; reading it earlier throws.
     * mapOf keeps insertion order, which onCreate relies on to pick the first pill.
     */
    private lateinit var merchantTypePills: Map<MaterialButton, CashbackType?>
    private val categoriesController: CashbackCategoriesItemController by lazy {
        CashbackCategoriesItemController(this::onCategoryEvent, "cashback search")
    }
    private val merchantsController: CashbackMerchantsItemController by lazy {
        CashbackMerchantsItemController(this::onMerchantEvent, onFavoriteToggled = this::onMerchantSelected, trackingFrom = "cashback search")
    }
    /**
     * Stays null until the error ViewStub inflates; applyState reaches it only through safe calls.
     */
    private var errorBinding: ButtonRowBinding? = null
    private var emptyBinding: ItemHeaderBinding? = null
    private var sourceBoostTile: Boolean = false
    /**
     * parametersOf captures sourceBoostTile at first access, so a later change to the field does
     * not reach the view model.
     */
    private val searchViewModel: CashbackSearchViewModel by viewModel {
        parametersOf(sourceBoostTile)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must run before the first searchViewModel access on the next line, or the view model is
        // created with false.
        sourceBoostTile = intent.getBooleanExtra("extra: source_boost_tile", false)

        searchViewModel.trackSearch(intent.getStringExtra("extra: from"))
        searchViewModel.loadCategories()

        binding.appBar.linkAppBarToList(binding.recyclerView)
        binding.appBar.linkAppBarToList(binding.secondRecyclerView)

        // The stub inflates the first time it is made visible, which fires this listener and fills
        // emptyBinding.
        binding.emptyStub.setOnInflateListener { stub, inflated ->
            emptyBinding = ItemHeaderBinding.bind(inflated)
        }

        binding.errorStub.setOnInflateListener { stub, inflated ->
            errorBinding = ButtonRowBinding.bind(inflated)
        }

        // The first entry maps to null, which means no type filter and shows every category.
        merchantTypePills = mapOf(
            binding.filterButton1 to null,
            binding.filterButton4 to CashbackType.ECOMMERCE,
            binding.filterButton3 to CashbackType.E_BON,
            binding.filterButton2 to CashbackType.ALO
        )

        // Resumed by the pre-draw callback on secondRecyclerView, so the enter transition waits
        // until the list has laid out.
        postponeEnterTransition()

        binding.imageLeft.setOnClickListener {
            KeyboardUtils.hideKeyboard(this)
            onBackPressed()
        }
        merchantTypePills.forEach { (button, type) ->
            button.setOnClickListener {
                selectMerchantType(button, type)
            }
        }

        // The initial selection styles the pills and also sends the null type to the view model.
        val firstPill = merchantTypePills.entries.first()
        selectMerchantType(firstPill.key, firstPill.value)

        // Returning false leaves the touch unconsumed, so the list still scrolls while the
        // keyboard is hidden.
        binding.recyclerView.setOnTouchListener { v, event ->
            KeyboardUtils.hideKeyboard(this@CashbackSearchActivity)
            false
        }
        binding.secondRecyclerView.setOnTouchListener { v, event ->
            KeyboardUtils.hideKeyboard(this@CashbackSearchActivity)
            false
        }

        binding.recyclerView.addItemDecoration(CashbackCategoryListActivity.GridSpacingDecoration())
        binding.recyclerView.adapter = categoriesController.adapter
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        // Kept equal to the GridLayoutManager's span count of 2.
        categoriesController.setSpanCount(2)

        binding.secondRecyclerView.adapter = merchantsController.adapter
        binding.secondRecyclerView.doOnPreDraw {
            startPostponedEnterTransition()
        }

        // Posted with a 500 ms delay rather than shown directly in onCreate.
        binding.searchField.postDelayed({
            KeyboardUtils.showKeyboard(binding.searchField)
        }, 500L)

        binding.imageRight.setOnClickListener {
            // Clearing the text fires afterTextChanged, so the view model also receives an empty
            // query.
            binding.searchField.setText("")
        }
        binding.searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                searchViewModel.setSearchQuery(s.toString())
            }
        })

        searchViewModel.getState().observe(this, ::applyState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the merchant list is refetched after returning from a details
        // or category screen.
        searchViewModel.loadMerchants()
    }

    private fun applyState(state: CashbackSearchViewModel.State) {
        // For example, with query "ab" and no boost tile, the clear icon shows, the category grid
        // hides, and the merchant list shows only if merchants match. From a boost tile, the grid
        // never shows and the merchant list always does.
        binding.imageRight.isVisible = state.searchQuery.isNotEmpty()
        binding.recyclerView.isVisible = state.searchQuery.isEmpty() && !sourceBoostTile
        binding.secondRecyclerView.isVisible = !state.visibleMerchants.isEmpty() || sourceBoostTile
        merchantsController.setData(
            MerchantListData(
                merchants = state.visibleMerchants,
                cashbackALODisabled = null,
                hasBank = null,
                categoryId = null
            )
        )
        // Without a selected type every category is shown; otherwise categories of the other types are hidden.
        categoriesController.setData(state.categories.filter { category ->
            state.selectedMerchantType == null || when (state.selectedMerchantType) {
                // A category with none of the three flags passes every branch, so it appears under
                // each type.
                CashbackType.ALO -> !category.isEcommerce && !category.isEbon
                CashbackType.E_BON -> !category.isEcommerce && !category.isAlo
                CashbackType.ECOMMERCE -> !category.isEbon && !category.isAlo
            }
        })
        // An empty query with no merchants shows the category grid instead of the empty header.
        binding.emptyStub.isVisible = state.visibleMerchants.isEmpty() && state.searchQuery.isNotEmpty()

        // Making the stub visible inflates it on first use, so errorBinding is set before the
        // click listener below is attached.
        binding.errorStub.isVisible = state.error
        // Runs last, so on error it overrides every visibility set above.
        if (state.error) {
            binding.emptyStub.isVisible = false
            binding.recyclerView.isVisible = false
            binding.secondRecyclerView.isVisible = false

            // The listener is reattached on every error state; the retry reloads only merchants,
            // not categories.
            errorBinding?.button?.setOnClickListener {
                searchViewModel.loadMerchants()
            }
        }
    }

    private fun selectMerchantType(
        button: MaterialButton,
        type: CashbackType?
    ) {
        // Each pill is restyled on every selection, so exactly one pill ends up selected.
        merchantTypePills.keys.forEach { pill ->
            val selected = pill == button
            pill.isSelected = selected
            pill.setTextColor(
                ContextCompat.getColor(
                    this@CashbackSearchActivity,
                    if (selected) ColorRes.pillContrast else ColorRes.pillText
                )
            )
            // Unselected pills use pillContrast as their background, the same color the selected
            // pill uses for its text.
            pill.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this@CashbackSearchActivity,
                    if (selected) ColorRes.pillSelected else ColorRes.pillContrast
                )
            )
            // This call sits inside the loop, so the same type reaches the view model once per
            // pill, four times per selection.
            searchViewModel.setMerchantType(type)
        }
    }

    private fun onCategoryEvent(event: TrackedItemEvent<CashbackCategory>) {
        openPath(CashbackViewModel.Path.MerchantByCategory((event.item as CashbackCategory).id, event.item as CashbackCategory))
        // Tracks the click with the controller's source, or an empty string when that source is
        // null.
        searchViewModel.trackCategoryClick(event.item as CashbackCategory, event.trackingInfo.from.orEmpty())
    }

    private fun onMerchantSelected(merchantCashback: CashbackMerchant, favorite: Boolean) {
        searchViewModel.toggleFavorite("cashback search", merchantCashback, favorite)
    }

    private fun onMerchantEvent(event: TrackedItemEvent<MerchantCashback>) {
        // The id comes from the MerchantCashback cast; the merchant argument is null when the item
        // is not a CashbackMerchant.
        openPath(
            CashbackViewModel.Path.MerchantDetails(
                (event.item as MerchantCashback).id,
                event.trackingInfo.from.orEmpty(),
                event.item as? CashbackMerchant,
                event.animationExtra
            )
        )
    }

}
