/*
 * Builds a merchant list screen: an optional prompt to enable cashback ALO, then one divided row
 * per merchant, or six placeholders while merchants are null. Clicks and favorite toggles go to
 * the constructor callbacks, and the tracking label defaults to a category source.
 */
package com.cysarex.cashback.controller

import app.cashback.model.MerchantListData
import app.cashback.model.TrackedItemEvent
import app.cashback.models.ItemEnableCashbackAlo
import app.cashback.models.ItemPlaceholderModel
import app.cashback.models.MerchantModel
import app.ui.clicks.Callback
import com.airbnb.epoxy.TypedEpoxyController
import com.cysarex.data.cashback.local.CashbackMerchant
import app.cashback2.MerchantCashback

class CashbackMerchantsItemController(
    private val onMerchantClick: Callback<TrackedItemEvent<MerchantCashback>>? = null,
    private val onEnableCashbackAloClick: Callback<Unit>? = null,
    private var onFavoriteToggled: ((CashbackMerchant, Boolean) -> Unit)? = null,
    private val trackingFrom: String = "cashback category",
) : TypedEpoxyController<MerchantListData>() {

    override fun buildModels(data: MerchantListData?) {
        // The prompt appears only when the flag is exactly true, so a null data object hides it.
        if (data?.cashbackALODisabled == true) {
            ItemEnableCashbackAlo()
                .id("item_enable_cashback_alo")
                .onClick(onEnableCashbackAloClick)
                .addTo(this)
        }

        if (data?.merchants != null) {
            // Unlike the home screen, merchants are not deduplicated here. Each id joins the
            // merchant id with the string form of cashbackList, so a changed cashback list yields
            // a new id and a freshly bound row. Expanded icons go on every row except the last. A
            // non-null empty list shows no rows and no placeholders.
            data.merchants.forEachIndexed { index, merchant ->
                MerchantModel()
                    .id("merchant_${merchant.id}${merchant.cashbackList}")
                    .merchant(merchant)
                    .showExpandedIcons(index < data.merchants.size - 1)
                    .trackingFrom(trackingFrom)
                    .setDataSource(onMerchantClick)
                    .detailsClickListener(onFavoriteToggled)
                    .showDivider(true)
                    .addTo(this)
            }
        } else {
            // Six loading rows get the ids item_placeholder_0 through item_placeholder_5.
            repeat(6) { index ->
                ItemPlaceholderModel()
                    .id("item_placeholder_$index")
                    .addTo(this)
            }
        }
    }
}
