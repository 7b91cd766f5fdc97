/*
 * Turns a merchant plus its screen state into an Epoxy list. A header and an offer row always
 * appear. Once the merchant is a CashbackMerchantDetails, voucher, how-it-works, info and share
 * rows follow, depending on its type; until then three placeholder rows stand in. The
 * constructor's click callbacks are only handed on to the models, and the expanded flags come from
 * the stored state, so a caller changes the screen by calling setData again with a new state.
 */
package com.cysarex.cashback.controller

import android.content.Context
import models.CashbackOrderVoucherViewModel
import models.ContentPlaceholder
import models.ContentPlaceholderModel
import models.HowItWorksModel
import models.MerchantDetailHeaderModel
import models.MerchantInfoModel
import models.ShareOfferModel
import models.UseOfVouchersModel
import com.airbnb.epoxy.Typed2EpoxyController
import com.cysarex.data.cashback.CashbackMerchantDetails
import com.cysarex.data.cashback.CashbackType
import util.isAvailable
import merchant.CashbackMerchant
import app.res.StringResources
import actions.ClickAction

/**
 * Epoxy calls buildModels with the two values given to setData, in that order.
 */
class CashbackMerchantDetailsController(
    private val context: Context,
    private val onBoostableClicked: () -> Unit,
    private val onShareOfferClick: ClickAction<Unit>,
    private val onExpandClickListener: ClickAction<Unit>,
    private val onExpandInfoClickListener: ClickAction<Unit>,
    private val onReadTermsClickListener: ClickAction<Unit>,
    private val onHowToUseClickLister: ClickAction<Unit>
) : Typed2EpoxyController<CashbackMerchant, CashbackMerchantDetailsState>() {

    /**
     * Holds the last state passed to buildModels, or a default one when that was null, so the
     * expanded flags read below always have a value.
     */
    var state: CashbackMerchantDetailsState = CashbackMerchantDetailsState()

    override fun buildModels(
        merchant: CashbackMerchant?,
        state: CashbackMerchantDetailsState?
    ) {
        // Without a merchant no model is added and the list stays empty.
        merchant ?: return
        this.state = state ?: CashbackMerchantDetailsState()

        add(MerchantDetailHeaderModel().apply {
            id("itemMerchantDetailHeader_" + merchant.id)
            merchant(merchant)
            boostableInfo(state?.boostableInfo)
            onBoostableClick(onBoostableClicked)
        })

        add(CashbackOrderVoucherViewModel().apply {
            id("itemMerchantOffer_" + merchant.id)
            merchant(merchant)
            // Inside apply the bare name state means the nullable parameter, so the qualified form
            // is needed to read the stored, never-null field.
            expanded(this@CashbackMerchantDetailsController.state.isOfferExpanded)
            onExpandClick(onExpandClickListener)
        })

        // A plain CashbackMerchant without loaded details takes the else branch.
        if (merchant is CashbackMerchantDetails) {
            if (merchant.type == CashbackType.E_BON) {
                add(UseOfVouchersModel().apply {
                    id("use_of_vouchers_${merchant.id}")
                    showVouchers(state?.showVouchers == true)
                    showVoucherCodes(state?.showVoucherCodes == true)
                })
            }

            add(HowItWorksModel().apply {
                id("how_it_works_" + merchant.id)
                details(merchant)
                onHowToUseClick(onHowToUseClickLister)
            })

            add(MerchantInfoModel().apply {
                id("merchant_info_" + merchant.id)
                details(merchant)
                onExpandInfoClick(onExpandInfoClickListener)
                expanded(this@CashbackMerchantDetailsController.state.isInfoExpanded)
                onReadTermsClick(onReadTermsClickListener)
            })

            // Every ECOMMERCE merchant gets a share row, an ALO merchant only when applicationUrl
            // passes isAvailable, and any other type gets none.
            if (merchant.type == CashbackType.ECOMMERCE || (merchant.type == CashbackType.ALO && merchant.applicationUrl.isAvailable())) {
                add(ShareOfferModel().apply {
                    id("share_" + merchant.id)
                    title(context.getString(StringResources.share_offer_title))
                    subtitle(context.getString(StringResources.share_offer_subtitle))
                    buttonText(context.getString(StringResources.share_offer_button))
                    // A null state leaves the share button disabled.
                    shareEnabled(state != null && state.isShareEnabled)
                    onShareOfferClick(onShareOfferClick)
                })
            }
        } else {
            // Details not loaded yet: show placeholders
            for (i in 0..2) {
                add(ContentPlaceholderModel().apply {
                    // These ids are index-based (0, 1, 2) because they must stay distinct within
                    // the list and there are no details yet to build them from.
                    id("item_content_placeholder_$i")
                    contentType(ContentPlaceholder.Type.MERCHANT_DETAIL)
                })
            }
        }
    }
}
