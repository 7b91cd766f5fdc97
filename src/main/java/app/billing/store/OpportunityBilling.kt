/*
 * Stores one billing opportunity as a Realm object and converts it into the data-layer entity of
 * the same name. The init block copies the constructor arguments into private fields, and explicit
 * getters and setters expose them. Category, subcategory, frequency and status are kept as plain
 * strings and become enum constants only in toOpportunityBilling, which also converts the optional
 * nested OpportunityCommitment through toOpportunityCommitment.
 */
package app.billing.store

import app.util.isNotNullOrEmpty
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import kotlin.random.Random

/**
 * Every parameter has a default, so a no-argument constructor also exists; when no id is passed,
 * Random.nextLong() draws a new key for each instance.
 */
open class OpportunityBilling (id: Long = Random.nextLong(),
                                invoiceId : String = "",
                                category : String = "",
                                subCategory : String = "",
                                name: String = "",
                                description : String = "",
                               amount : Double = 0.0,
                                frequency : String = "",
                                status :String  = "",
                                interestStatus :String  = "",
                                urlFunnel : String = "",
                                opportunityCommitment : OpportunityCommitment? = null,
                                displayBanner : String = "")
    : RealmObject(){

    /**
     * Copies date, type, days remaining and the engagement flag into the entity's commitment; the
     * Realm commitment's id is not carried over.
     */
    private fun toOpportunityCommitment(ocRealm: OpportunityCommitment) =
        com.cysarex.data.entity.OpportunityCommitment(
            date = ocRealm.getDate(),
            type = ocRealm.getType(),
            nbOfDaysRemaining = ocRealm.getNbOfDaysRemaining(),
            isStillEngaged = ocRealm.isStillEngaged()
        )





    /**
     * Primary key, so Realm holds at most one opportunity per id.
     */
    @PrimaryKey
    private var id: Long = 0
    /**
     * Declared lateinit, but the init block always assigns it, so reads after construction find a
     * value.
     */
    private lateinit var invoiceId : String
    private var category : String = ""
    private var subCategory : String = ""
    private var name: String =  ""
    private var description : String =  ""
    private var amount : Double = 0.0
    private var frequency : String = ""
    private var status :String  = ""
    private var interestStatus :String  = ""
    private var urlFunnel : String = ""
    /**
     * Nullable link to a commitment; toOpportunityBilling turns null here into a null commitment
     * on the entity.
     */
    private var opportunityCommitment : OpportunityCommitment? = null
    private var displayBanner : String = ""


    /**
     * The field initializers above run first, in declaration order, and then this block overwrites
     * each field with the constructor argument of the same name; the this. prefix tells the field
     * apart from the parameter.
     */
    init {
        this.id = id
        this.invoiceId = invoiceId
        this.category = category
        this.subCategory = subCategory
        this.name = name
        this.description = description
        this.amount = amount
        this.frequency = frequency
        this.status = status
        this.interestStatus = interestStatus
        this.urlFunnel = urlFunnel
        this.opportunityCommitment = opportunityCommitment
        this.displayBanner = displayBanner
    }

    fun getId():Long {return id}
    fun setId(i:Long) {this.id = i}
    fun getInvoiceId():String {return invoiceId}
    fun setInvoiceId(i:String) {this.invoiceId = i}
    fun getCategory():String {return category}
    fun setCategory(s:String) {this.category = s}
    fun getSubCategory():String {return subCategory}
    fun setSubCategory(s:String) {this.subCategory= s}
    fun getName(): String {return name}
    fun setName(s:String) {this.name= s}
    fun getDescription():String {return description}
    fun setDescription(s: String){this.description = s}


    fun getAmount(): Double{return amount}
    fun setAmount(d: Double) {this.amount = d}

    fun getFrequency():String{return frequency}
    fun setFrequency(s: String) {this.frequency = s}

    fun getStatus():String{return status}
    fun setStatus(s: String) {this.status = s}

    fun getInterestStatus(): String {return interestStatus}
    fun setInterestStatus(s: String) {this.interestStatus = s}

    fun getUrlFunnel(): String {return urlFunnel}
    fun setUrlFunnel(s: String) {this.urlFunnel = s}

    fun getOpportunityCommitment(): OpportunityCommitment? {return opportunityCommitment}
    fun setOpportunityCommitment(oc: OpportunityCommitment?) {this.opportunityCommitment = oc}

    fun getDisplayBanner(): String {return displayBanner}
    fun setDisplayBanner(s: String) {this.displayBanner = s}






    /**
     * Each valueOf throws IllegalArgumentException unless the stored string exactly matches a
     * constant name, so the empty defaults for category, subCategory, frequency and status fail
     * here. For example, category "" throws. interestStatus is converted only when
     * isNotNullOrEmpty passes, and otherwise becomes null. The commitment still needs !! after its
     * null check because a mutable property cannot be smart-cast.
     */
    fun toOpportunityBilling() = com.cysarex.data.entity.OpportunityBilling(
        id,
        invoiceId,
        com.cysarex.data.entity.OpportunityBilling.Category.valueOf(category),
        com.cysarex.data.entity.OpportunityBilling.SubCategory.valueOf(subCategory),
        name,
        description,
        amount,
        com.cysarex.data.entity.OpportunityBilling. Frequency.valueOf(frequency),
        com.cysarex.data.entity.OpportunityBilling.OptimizationStatus.valueOf(status),
        if (isNotNullOrEmpty(interestStatus)) com.cysarex.data.entity.OpportunityBilling.InterestStatus.valueOf(interestStatus) else null,
        urlFunnel,
        if(opportunityCommitment != null) toOpportunityCommitment(
            opportunityCommitment!!) else null,
        displayBanner
    )
}
