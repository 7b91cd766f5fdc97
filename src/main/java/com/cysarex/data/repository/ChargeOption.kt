/*
 * Lists every selectable charge answer as one flat set, which ChargeCategory bundles into
 * per-category groups.
 */
package com.cysarex.data.repository

enum class ChargeOption {

    BILL_ENERGY_NO,

    BILL_ENERGY_YES,

    BILL_HOUSE_NO,

    BILL_HOUSE_YES,

    BILL_AUTO_NO,

    BILL_AUTO_YES,

    BILL_HEALTH_NO,

    BILL_HEALTH_YES,

    BILL_INTERNET_NO,

    BILL_INTERNET_YES,

    BILL_MOBILE_NO,

    BILL_MOBILE_YES,

    CREDIT_HOUSE_NO,

    CREDIT_HOUSE_YES,

    CREDIT_NUMBER_0,

    CREDIT_NUMBER_1,

    CREDIT_NUMBER_2,

    CREDIT_NUMBER_3
}
