package com.cysarex.data.repository

import app.category.ReceiptApi
import com.cyrotia.network.dto.json.ProductJson
import com.google.gson.JsonParseException
import api.response.Response
import io.reactivex.rxjava3.core.Single
import app.util.ErrorReporter
import java.util.LinkedList
import app.mapper.Mapper

class BillingRemoteSource(private val service: ReceiptApi) {

    private val mapper = ProductMapper()

    /**
     * Invalid products are dropped one by one, and each is reported to ErrorReporter. Valid ones
     * keep their order, and empty input yields an empty list.
     */
    private fun filterValidProducts(products: List<ProductJson>) =
        products.fold(LinkedList<ProductJson>()) { accumulator, productJson ->
            if (productJson.isValid()) {
                accumulator += productJson
            } else {
                ErrorReporter.onError(JsonParseException("product isn't valid: $productJson"))
            }
            // fold carries on with whatever the lambda returns, so the accumulator must be
            // returned on both branches.
            accumulator
        }

    private fun unwrapResponse(it: Response<ProductJson>) = it.resources

    fun fetchProducts(): Single<List<Product>> {
        return service.get()
            .map(::unwrapResponse)
            .map(::filterValidProducts)
            .map(mapper::mapList)
    }

    fun fetchSubscriptionStatus() = service.refreshSubscription()

    fun verifyReceipt(udid: String, json: ReceiptJson) = service.verifyReceipt(udid, json)

    private class ProductMapper : Mapper<ProductJson, Product>() {
        override fun map(from: ProductJson) = with(from) {
            // Arguments are positional, so this order must match the Product constructor.
            Product(
                id,
                order,
                identifier,
                duration,
                price,
                type,
                trialPeriodDays,
                currency,
                discount,
                promoPrice
            )
        }
    }

}
