/*
 * Defines a Realm-persisted user profile keyed by id, holding bill values as strings, a bill
 * opt-in flag with its date, a list of project interests and yes/no situation flags.
 */
package app.billing.store

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Kept open and given a default for every parameter so Realm can subclass it and create it through
 * a no-argument constructor.
 */
open class RUserProfile (
    @PrimaryKey
    var id : String? = null,

    // Bill
    var billEnergy: String? = null,
    var billHomeInsurance: String? = null,
    var billCarInsurance: String? = null,
    var billHealthInsurance: String? = null,
    var billInternet: String? = null,
    var billMobilePhone: String? = null,
    var billOptin: Boolean? = null,
    var billOptinDate: String? = null,

    // Project interest
    var projectInterest: RealmList<String> = RealmList<String>(),

    // Situation
    var situationHasMortgage: Boolean? = null,
    var situationHasRenegotiatedMortgage: Boolean? = null,
    var situationHasMortgageInsurance: Boolean? = null,
    var situationSavingsInterest: Boolean? = null


) : RealmObject()
