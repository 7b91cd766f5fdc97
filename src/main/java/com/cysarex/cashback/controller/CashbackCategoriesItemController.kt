/*
 * Turns a list of cashback categories into full-width category rows, each tagged with the tracking
 * source label and sending clicks to the optional callback.
 */
package com.cysarex.cashback.controller

import app.cashback.model.TrackedItemEvent
import app.cashback.models.ItemCategoryModel
import app.ui.clicks.Callback
import com.airbnb.epoxy.TypedEpoxyController
import com.cysarex.data.cashback.CashbackCategory

class CashbackCategoriesItemController(
    private val onCategoryClick: Callback<TrackedItemEvent<CashbackCategory>>?,
    private val trackingFrom: String = "cashback all categories",
) : TypedEpoxyController<List<CashbackCategory>>() {

    override fun buildModels(categories: List<CashbackCategory>?) {
        // A null list builds no rows at all, not placeholders, and each row's Epoxy id is the
        // category id so rows can be matched across rebuilds.
        categories?.forEach { category ->
            ItemCategoryModel()
                .id(category.id)
                .category(category)
                .trackingFrom(trackingFrom)
                .fullWidth(true)
                .clickListener(onCategoryClick)
                .addTo(this)
        }
    }
}
