/*
 * Holds the fields shared by every transaction type, mapped by Gson from snake_case keys. Several
 * fields are lateinit, so reading one that the JSON did not contain throws
 * UninitializedPropertyAccessException.
 */
package com.cyrotia.network.dto.json.transaction

import androidx.annotation.Keep
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.transaction.MetadataTransaction
import com.google.gson.annotations.SerializedName

/**
 * One transaction as sent by the server, filled in by the JSON reader; the subclasses tell
 * whether it is new.
 */
@Keep
abstract class BaseTransactionJson {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("account")
    lateinit var account: AccountJson

    @SerializedName("amount")
    var amount: Double = 0.0

    @SerializedName("category")
    lateinit var category: CategoryJson

    @SerializedName("currency_code")
    lateinit var currencyCode: String

    @SerializedName("current_month")
    var currentMonth: Int = 0

    @SerializedName("description")
    lateinit var description: String

    /**
     * Kept as a raw string that may be null, unlike updatedAt, which is parsed as a BkDateTime.
     */
    @SerializedName("date")
    var date: String? = null

    @SerializedName("is_deleted")
    var isDeleted: Boolean = false

    @SerializedName("note")
    var note: String? = null

    @SerializedName("raw_description")
    lateinit var rawDescription: String

    @SerializedName("show_in_app")
    var showInApp: Boolean = false

    @SerializedName("show_client_side")
    var showClientSide: Boolean = false

    @SerializedName("updated_at")
    lateinit var updatedAt: BkDateTime

    /**
     * The key is_future maps to future, so the property has no is prefix.
     */
    @SerializedName("is_future")
    var future: Boolean = false

    @SerializedName("checked")
    var checked: Boolean = false

    @SerializedName("metadata")
    var metadata: MetadataTransaction? = null

    /** A debit is negative; credits such as refunds are positive. */
    val isPositive: Boolean
        get() = amount > 0

    /**
     * Abstract, so each concrete transaction type supplies its own rule for being new.
     */
    abstract fun isNew(): Boolean
}
