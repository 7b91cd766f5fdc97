/*
 * Lists IBANs under a header and marks the one whose id matches the main IBAN. A tap calls
 * onChoose, a long press calls onDelete, and only the last row carries a footer.
 */
package com.cysarex.cashback.controller

import app.cashback.models.ItemChooseIbanHeaderModel
import app.cashback.models.ItemUpdateIban
import app.ui.clicks.Callback
import com.airbnb.epoxy.Typed2EpoxyController
import com.cysarex.data.entity.IbanWithAccount

class UpdateIBANsController(
    private val onChoose: Callback<IbanWithAccount>,
    private val onDelete: Callback<IbanWithAccount>,
) : Typed2EpoxyController<List<IbanWithAccount>?, IbanWithAccount?>() {

    override fun buildModels(ibans: List<IbanWithAccount>?, mainIban: IbanWithAccount?) {
        // A null list renders nothing, not even the header, while an empty list renders just the
        // header.
        if (ibans == null) return

        ItemChooseIbanHeaderModel()
            .id("itemChooseIbanHeader")
            .addTo(this)

        // The main IBAN is matched by id, so a null mainIban marks no row; the footer goes only on
        // index size - 1, for example the third of three IBANs.
        ibans.forEachIndexed { index, iban ->
            ItemUpdateIban()
                .id(iban.id)
                .setIban(iban)
                .setMainIban(iban.id == mainIban?.id)
                .setOnClick(onChoose)
                .setOnLongClick(onDelete)
                .setAddFooter(index == ibans.size - 1)
                .addTo(this)
        }
    }
}
