package com.cyrotia.network.dto.json

import androidx.annotation.Keep
import serialization.JsonFieldName

@Keep
data class PaymentDetailsFieldsJson(
    @JsonFieldName("version")
    val version: String,
    @JsonFieldName("merchant_id")
    val merchantId: Int,
    @JsonFieldName("merchant_site_id")
    val merchantSiteId: String,
    @JsonFieldName("payment_option_ref")
    val paymentOptionRef: Int,
    @JsonFieldName("order_ref")
    val orderRef: String,
    @JsonFieldName("free_text")
    val freeText: String,
    @JsonFieldName("decimal_position")
    val decimalPosition: String,
    @JsonFieldName("currency")
    val currency: String,
    @JsonFieldName("country")
    val country: String,
    @JsonFieldName("invoice_id")
    val invoiceId: String,
    @JsonFieldName("customer_ref")
    val customerRef: String,
    @JsonFieldName("date")
    val date: String,
    @JsonFieldName("amount")
    val amount: Int,
    @JsonFieldName("order_rows_amount")
    val orderRowsAmount: Int,
    @JsonFieldName("order_fees_amount")
    val orderFeesAmount: Int,
    @JsonFieldName("order_discount_amount")
    val orderDiscountAmount: String,
    @JsonFieldName("order_shipping_cost")
    val orderShippingCost: String,
    @JsonFieldName("allow_card_storage")
    val allowCardStorage: Int,
    @JsonFieldName("stored_card_id1")
    val storedCardId1: String?,
    @JsonFieldName("stored_card_label1")
    val storedCardLabel1: String?,
    @JsonFieldName("merchant_home_url")
    val merchantHomeUrl: String,
    @JsonFieldName("merchant_back_url")
    val merchantBackUrl: String,
    @JsonFieldName("merchant_return_url")
    val merchantReturnUrl: String,
    @JsonFieldName("merchant_notify_url")
    val merchantNotifyUrl: String,
    @JsonFieldName("hmac")
    val hmac: String,
    @JsonFieldName("scoring_token")
    val scoringToken: String
)
