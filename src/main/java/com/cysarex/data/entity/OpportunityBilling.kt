/*
 * Represents one billing opportunity as an immutable value that travels three ways: into the store
 * record through toBillingData, across Android components as a Parcelable, and into display text
 * through subCategoryLabel. Enums are written by their constant name in both the record and the
 * parcel, and CREATOR reads them back with valueOf, so the names must match on both sides. The
 * nested OpportunityCommitment writes and reads itself inside this same parcel. The write order in
 * writeToParcel and the read order in createFromParcel must therefore stay identical.
 */
package com.cysarex.data.entity

import android.os.Parcel
import android.os.Parcelable
import app.billing.store.OpportunityBilling as ROpportunityBilling
import app.billing.store.OpportunityCommitment as ROpportunityCommitment

class OpportunityBilling(
    val id: Long,
    val invoiceId: String,
    val category: Category,
    val subCategory: SubCategory,
    val name: String,
    private val description: String,
    val amount: Double,
    val frequency: Frequency,
    val status: OptimizationStatus,
    val interestStatus: InterestStatus?,
    val urlFunnel: String,
    val opportunityCommitment: OpportunityCommitment?,
    val displayBanner: String?
) : Parcelable {

    /**
     * Plain alias of amount, which toBillingData reads from.
     */
    val amountDecimal: Double
        get() = amount

    // Home sub-category under the energy category is labelled as electricity
    val subCategoryLabel: String
        get() = if (category == Category.ENERGY && subCategory == SubCategory.HOME)
            /**
             * For example, ENERGY with HOME gives "energy" (ELECTRICITY's key), while INSURANCE
             * with HOME gives "home_insurance".
             */
            SubCategory.ELECTRICITY.key else subCategory.key

    /**
     * A missing interest status or display banner is written as an empty string rather than null,
     * while a null commitment stays null. Enums go in by name, not by their value field.
     */
    fun toBillingData(): ROpportunityBilling =
        ROpportunityBilling(
            id = id,
            invoiceId = invoiceId,
            category = category.name,
            subCategory = subCategory.name,
            name = name,
            description = description,
            amount = amountDecimal,
            frequency = frequency.name,
            status = status.name,
            interestStatus = interestStatus?.name ?: "",
            urlFunnel = urlFunnel,
            opportunityCommitment = opportunityCommitment?.let { toCommitmentData(it) },
            displayBanner = displayBanner ?: ""
        )

    /**
     * Field-for-field copy into the store's commitment type, including the nullable
     * isStillEngaged.
     */
    private fun toCommitmentData(commitment: OpportunityCommitment) =
        ROpportunityCommitment(
            date = commitment.date,
            type = commitment.type,
            nbOfDaysRemaining = commitment.nbOfDaysRemaining,
            isStillEngaged = commitment.isStillEngaged
        )

    override fun toString(): String =
        "OpportunityBilling(id=$id, invoiceId=$invoiceId, category=$category, subCategory=$subCategory, " +
            "name=$name, description=$description, amount=$amount, frequency=$frequency, status=$status, " +
            "interestStatus=$interestStatus, urlFunnel=$urlFunnel, " +
            "opportunityCommitment=$opportunityCommitment, displayBanner=$displayBanner)"

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is OpportunityBilling -> false
        id != other.id -> false
        invoiceId != other.invoiceId -> false
        category != other.category -> false
        subCategory != other.subCategory -> false
        name != other.name -> false
        description != other.description -> false
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // amount.hashCode() below, so equal objects also hash alike.
        java.lang.Double.compare(amount, other.amount) != 0 -> false
        frequency != other.frequency -> false
        status != other.status -> false
        interestStatus != other.interestStatus -> false
        urlFunnel != other.urlFunnel -> false
        opportunityCommitment != other.opportunityCommitment -> false
        displayBanner != other.displayBanner -> false
        else -> true
    }

    /**
     * Folds every field that equals compares, multiplying by 31 at each step and using 0 for each
     * null. Int overflow simply wraps around.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + invoiceId.hashCode()
        result = result * 31 + category.hashCode()
        result = result * 31 + subCategory.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + description.hashCode()
        result = result * 31 + amount.hashCode()
        result = result * 31 + frequency.hashCode()
        result = result * 31 + status.hashCode()
        result = result * 31 + (interestStatus?.hashCode() ?: 0)
        result = result * 31 + urlFunnel.hashCode()
        result = result * 31 + (opportunityCommitment?.hashCode() ?: 0)
        result = result * 31 + (displayBanner?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int = DEFAULT_FLAGS

    /**
     * The nullable interestStatus and opportunityCommitment are each preceded by an int marker, 0
     * for null and 1 for present. displayBanner is written without a marker because writeString
     * accepts null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(id)
            writeString(invoiceId)
            writeString(category.name)
            writeString(subCategory.name)
            writeString(name)
            writeString(description)
            writeDouble(amount)
            writeString(frequency.name)
            writeString(status.name)
            if (interestStatus == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(interestStatus.name)
            }
            writeString(urlFunnel)
            if (opportunityCommitment == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The commitment writes itself into the same parcel, so its four or five values
                // sit between urlFunnel and displayBanner.
                opportunityCommitment.writeToParcel(this, flags)
            }
            writeString(displayBanner)
        }
    }

    companion object {
        private const val DEFAULT_FLAGS = 0

        @JvmField
        val CREATOR: Parcelable.Creator<OpportunityBilling> =
            object : Parcelable.Creator<OpportunityBilling> {
                override fun createFromParcel(parcel: Parcel): OpportunityBilling {
                    // Reads fields in exactly the order writeToParcel wrote them. A !! throws if a
                    // required string comes back null, and valueOf throws on an unknown enum name.
                    // Only displayBanner may come back null.
                    return OpportunityBilling(
                        parcel.readLong(),
                        parcel.readString()!!,
                        Category.valueOf(parcel.readString()!!),
                        SubCategory.valueOf(parcel.readString()!!),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readDouble(),
                        Frequency.valueOf(parcel.readString()!!),
                        OptimizationStatus.valueOf(parcel.readString()!!),
                        if (parcel.readInt() == 0) null else InterestStatus.valueOf(parcel.readString()!!),
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else OpportunityCommitment.CREATOR.createFromParcel(
                            parcel
                        ),
                        parcel.readString()
                    )
                }

                // Every slot starts out null, as the Parcelable.Creator array contract expects.
                override fun newArray(size: Int): Array<OpportunityBilling?> {
                    return arrayOfNulls<OpportunityBilling>(size)
                }
            }
    }

    /**
     * Each value string equals its constant's name. The parcel and the store record in this class
     * use name instead.
     */
    enum class InterestStatus(val value: String) {
        INTERESTED("INTERESTED"),
        NOT_INTERESTED("NOT_INTERESTED"),
        CHANGING("CHANGING"),
        OTHER("OTHER")
    }

    enum class OptimizationStatus(val value: String) {
        OPTIMIZABLE("OPTIMIZABLE"),
        NOT_OPTIMIZABLE("NOT_OPTIMIZABLE"),
        NOT_INTERESTED("NOT_INTERESTED"),
        CHANGING("CHANGING"),
        OTHER("OTHER")
    }

    enum class Frequency {
        MONTHLY,
        QUARTERLY,
        HALF_YEARLY,
        BIQUATERLY,
        YEARLY,
        OTHER
    }

    enum class Category {
        ENERGY, TELCO, INSURANCE, OTHER
    }

    /**
     * Keys are shared between constants: GAS and ELECTRICITY both give "energy", and four
     * constants give "other subscription". A key therefore cannot be mapped back to a single
     * sub-category.
     */
    enum class SubCategory(val key: String) {
        GAS("energy"),
        ELECTRICITY("energy"),
        INTERNET("telco"),
        HOME_PHONE("telco"),
        MOBILE_PHONE("telco"),
        CABLE_TV("telco"),
        SUBSCRIPTION_OTHERS("other subscription"),
        CAR("car_insurance"),
        HOME("home_insurance"),
        MORTGAGE("other subscription"),
        HEALTHCARE("health_care"),
        COMMON("other subscription"),
        OTHER("other subscription")
    }
}
