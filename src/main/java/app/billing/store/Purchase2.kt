/*
 * Records a purchase token against its sku in Realm; because sku is the primary key, there is at
 * most one record per sku.
 */
package app.billing.store

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Purchase2( sku:String = "", token: String = "") : RealmObject()
{
    @PrimaryKey
    private lateinit var sku: String
    private lateinit var token: String

    init {
        this.sku = sku
        this.token = token

    }

    open fun getSku(): String = sku
    open fun setSku(sku:String) { this.sku = sku}
    open fun getToken(): String = token
    open fun setToken(token:String) { this.token = token}
}
