/*
 * Groups the charge options into categories, each constant holding the fixed ChargeOption choices
 * for that category in the order they are passed, as the vararg options array.
 */
package com.cysarex.data.repository

enum class ChargeCategory(

    vararg val options: ChargeOption
) {
    BILL_ENERGY(
        ChargeOption.BILL_ENERGY_NO,
        ChargeOption.BILL_ENERGY_YES,
    ),

    BILL_HOUSE(
        ChargeOption.BILL_HOUSE_NO,
        ChargeOption.BILL_HOUSE_YES,
    ),

    BILL_AUTO(
        ChargeOption.BILL_AUTO_NO,
        ChargeOption.BILL_AUTO_YES,
    ),

    BILL_HEALTH(
        ChargeOption.BILL_HEALTH_NO,
        ChargeOption.BILL_HEALTH_YES,
    ),

    BILL_INTERNET(
        ChargeOption.BILL_INTERNET_NO,
        ChargeOption.BILL_INTERNET_YES,
    ),

    BILL_MOBILE(
        ChargeOption.BILL_MOBILE_NO,
        ChargeOption.BILL_MOBILE_YES,
    ),

    CREDIT_HOUSE(
        ChargeOption.CREDIT_HOUSE_NO,
        ChargeOption.CREDIT_HOUSE_YES,
    ),

    /**
     * This is the only category with four choices, counted 0 to 3, rather than a NO/YES pair.
     */
    CREDIT_NUMBER(
        ChargeOption.CREDIT_NUMBER_0,
        ChargeOption.CREDIT_NUMBER_1,
        ChargeOption.CREDIT_NUMBER_2,
        ChargeOption.CREDIT_NUMBER_3
    );
}
