/*
 * Holds the payment details fields as one immutable value that Gson reads from, or writes to, a
 * JSON object, mapping each snake_case key to a camelCase property through @SerializedName. Amount
 * types differ: amount, order rows and order fees are Int, while discount and shipping cost are
 * String. Only the first stored card id and label are declared nullable.
 */
package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming the class and its fields, which Gson reaches
 * by reflection; Gson can still leave a non-null property null when its key is missing from the
 * JSON.
 */
@Keep
data class PaymentDetailsFieldsJson(
    @SerializedName("version")
    val version: String,
    @SerializedName("merchant_id")
    val merchantId: Int,
    @SerializedName("merchant_site_id")
    val merchantSiteId: String,
    @SerializedName("payment_option_ref")
    val paymentOptionRef: Int,
    @SerializedName("order_ref")
    val orderRef: String,
    @SerializedName("free_text")
    val freeText: String,
    @SerializedName("decimal_position")
    val decimalPosition: String,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("country")
    val country: String,
    @SerializedName("invoice_id")
    val invoiceId: String,
    @SerializedName("customer_ref")
    val customerRef: String,
    @SerializedName("date")
    val date: String,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("order_rows_amount")
    val orderRowsAmount: Int,
    @SerializedName("order_fees_amount")
    val orderFeesAmount: Int,
    @SerializedName("order_discount_amount")
    val orderDiscountAmount: String,
    @SerializedName("order_shipping_cost")
    val orderShippingCost: String,
    @SerializedName("allow_card_storage")
    val allowCardStorage: Int,
    @SerializedName("stored_card_id1")
    val storedCardId1: String?,
    @SerializedName("stored_card_label1")
    val storedCardLabel1: String?,
    @SerializedName("merchant_home_url")
    val merchantHomeUrl: String,
    @SerializedName("merchant_back_url")
    val merchantBackUrl: String,
    @SerializedName("merchant_return_url")
    val merchantReturnUrl: String,
    @SerializedName("merchant_notify_url")
    val merchantNotifyUrl: String,
    @SerializedName("hmac")
    val hmac: String,
    @SerializedName("scoring_token")
    val scoringToken: String
)
