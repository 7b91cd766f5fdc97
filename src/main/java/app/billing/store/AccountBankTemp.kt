package app.billing.store

import com.cysarex.data.local.model.RAccountBankTemp

/** The stored bank account (Realm table RAccountBankTemp) under the name the billing store uses. */
typealias AccountBankTemp = RAccountBankTemp
