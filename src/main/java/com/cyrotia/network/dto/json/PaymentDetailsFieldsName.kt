/*
 * Gathers the payment details field names as compile-time string constants, one per property of
 * PaymentDetailsFieldsJson, so code can name a field through a shared constant instead of
 * repeating a literal.
 */
package com.cyrotia.network.dto.json

/**
 * Each value is the camelCase property name, so it differs from the JSON key for multi-word
 * fields, for example merchantId against merchant_id; being internal, the object is visible only
 * within its module.
 */
internal object PaymentDetailsFieldsName {
    const val version = "version"
    const val merchantId = "merchantId"
    const val merchantSiteId = "merchantSiteId"
    const val paymentOptionRef = "paymentOptionRef"
    const val orderRef = "orderRef"
    const val freeText = "freeText"
    const val decimalPosition = "decimalPosition"
    const val currency = "currency"
    const val country = "country"
    const val invoiceId = "invoiceId"
    const val customerRef = "customerRef"
    const val date = "date"
    const val amount = "amount"
    const val orderRowsAmount = "orderRowsAmount"
    const val orderFeesAmount = "orderFeesAmount"
    const val orderDiscountAmount = "orderDiscountAmount"
    const val orderShippingCost = "orderShippingCost"
    const val allowCardStorage = "allowCardStorage"
    const val storedCardId1 = "storedCardId1"
    const val storedCardLabel1 = "storedCardLabel1"
    const val merchantHomeUrl = "merchantHomeUrl"
    const val merchantBackUrl = "merchantBackUrl"
    const val merchantReturnUrl = "merchantReturnUrl"
    const val merchantNotifyUrl = "merchantNotifyUrl"
    const val hmac = "hmac"
    const val scoringToken = "scoringToken"
}
