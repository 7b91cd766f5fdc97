package com.cysarex.data.repository

import io.realm.Realm
import app.realm.RealmExecutor
import app.billing.store.RProduct
import app.billing.store.Purchase2 as RealmPurchase2
import java.util.LinkedList

class BillingLocalSource {
    /**
     * Deletes every stored product before inserting, so the store holds exactly the given list; an
     * empty list clears it.
     */
    private fun replaceAllProducts(product: List<Product>, realm: Realm) {
        realm.delete(RProduct::class.java)
        product.forEach { realm.insert(toRealmProduct(it)) }
    }

    /**
     * Only one purchase is kept: any earlier one is removed first.
     */
    private fun replacePurchase(purchase: Purchase, realm: Realm) {
        realm.delete(RealmPurchase2::class.java)
        realm.insert(toRealmPurchase(purchase))
    }

    /**
     * Throws if id, order, price or trialPeriodDays is null in the stored row.
     */
    private fun toProduct(product: RProduct): Product = Product(
        product.id!!,
        product.order!!,
        product.identifier,
        product.duration,
        product.price!!,
        product.type,
        product.trialPeriodDays!!,
        product.currency,
        product.discount,
        product.promoPrice
    )

    private fun toRealmProduct(product: Product): RProduct {
        return RProduct().also {
            it.id = product.id
            it.order = product.order
            it.identifier = product.identifier
            it.duration = product.duration
            it.price = product.price
            it.type = product.type
            it.trialPeriodDays = product.trialPeriodDays
            it.currency = product.currency
            it.discount = product.discount
            it.promoPrice = product.promoPrice
        }
    }

    private fun toRealmPurchase(product: Purchase): RealmPurchase2 {
        return RealmPurchase2().also {
            it.setSku(product.sku)
            it.setToken(product.token)
        }
    }

    /**
     * Returns only products whose type equals the argument exactly; no match yields an empty list.
     */
    fun queryProducts(type: String): List<Product> {
        val products = LinkedList<Product>()
        for (product in Realm.getDefaultInstance()
                .where(RProduct::class.java)
                .equalTo("type", type)
                .findAll()) {
            products.add(toProduct(product!!))
        }
        return products
    }

    fun saveProducts(products: List<Product>) {
        // Delete and insert share one transaction, so readers never see the emptied-but-unfilled
        // state.
        RealmExecutor.executeTransaction { replaceAllProducts(products, realm = it) }
    }

    fun savePurchase(purchase: Purchase) {
        RealmExecutor.executeTransaction { replacePurchase(purchase, realm = it) }
    }
}
