/*
 * Models a user's credit state across three offers (a credit line, a coup de pouce and loans),
 * each carrying its own State, and derives from them what to offer and display. resolveCreditType
 * maps a requested amount to an Offer using amount bands and which offers are not rejected.
 * eligibility() ranks status combinations into an Eligibility result, and displayMode() reuses
 * that result to choose a mode string. Nothing is cached: the nested classes hold var fields, so
 * each call reads the values current at that moment. createDefault builds an instance in which
 * every offer is REJECT, and eligibility() returns Reject for it.
 */
package credit

import android.annotation.SuppressLint
import app.util.formatDouble
import app.util.isNonNegativeDouble
import com.cyrotia.network.dto.json.creditline.StatusCL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class Credit(
    val creditLine: CreditLine,
    val coupDePouce: CoupDePouce,
    val loans: Loans,
) {
    /**
     * kotlinx serialization encodes these entries by their names, not by api; in this class api is
     * read only by statusLabels.
     */
    @Serializable
    enum class State(val api: String) {
        ELIGIBLE("eligible"),
        OPEN("open"),
        SUSPENDED("suspend"),
        ACTION_NEEDED("action_needed"),
        PROCESSING("processing"),
        REJECT(api = "reject"),
        WAITING_FOR_DOCUMENTS_OC(api = "waiting_for_documents_oc"),
    }

    @Serializable
    data class CreditLine(
        var status: State,
        var statusCL: StatusCL?,
        var availableAmount: Double,
        var availableFormated: String,
        var maxAuthorizedAmount: Double,
        var refreshedAt: Instant?,
        var demandId: String?,
        val mode: String?
    ) {
        /**
         * A null refreshedAt formats epoch zero, shown in the device's default time zone, rather
         * than an empty string.
         */
        val refreshedDate: String
            get() {
                return SimpleDateFormat("dd/MM", Locale.getDefault()).format(Date(refreshedAt?.toEpochMilliseconds() ?: 0L)) ?: ""
            }

        /**
         * Used amount, for example max 500.0 minus available 120.0 gives 380.0 before formatting.
         */
        val remainingLabel: String
            get() = formatDouble(maxAuthorizedAmount - availableAmount)

        companion object {
            // Fully rejected and zeroed, so this offer never counts as available.
            fun createDefault(): CreditLine = CreditLine(
                status = State.REJECT,
                statusCL = null,
                availableAmount = 0.0,
                availableFormated = "0.0 \u20ac",
                maxAuthorizedAmount = 0.0,
                refreshedAt = null,
                demandId = null,
                mode = null,
            )
        }
    }

    @Serializable
    data class CoupDePouce(
        var status: State,
        var availableAmount: Double,
        var availableFormated: String,
        var maxAuthorizedAmount: Double,
        var refreshedAt: Instant?,
        val mode: String?
    ) {
        val remainingLabel: String
            get() = formatDouble(maxAuthorizedAmount - availableAmount)

        val refreshedDate: String
            get() {
                return SimpleDateFormat("dd/MM", Locale.getDefault()).format(Date(refreshedAt?.toEpochMilliseconds() ?: 0L)) ?: ""
            }

        companion object {
            fun createDefault(): CoupDePouce = CoupDePouce(
                status = State.REJECT,
                availableAmount = 0.0,
                availableFormated = "0.0 \u20ac",
                maxAuthorizedAmount = 0.0,
                refreshedAt = null,
                mode = null,
            )
        }
    }

    @Serializable
    data class Loans(
        var status: State,
        val mode: String?
    ) {
        companion object {
            fun createDefault(): Loans = Loans(status = State.REJECT, mode = null)
        }
    }

    /**
     * For example, an open coup de pouce, an eligible line and rejected loans give "cdp open", "cl
     * eligible", "loan floa reject".
     */
    val statusLabels: List<String>
        get() = listOf(
            "cdp ${coupDePouce.status.api}",
            "cl ${creditLine.status.api}",
            "loan floa ${loans.status.api}"
        )

    // Status combinations that make at least one offer available
    private fun isEligibleCombination(): Boolean {
        // Because && binds tighter than ||, this is five alternatives. An eligible line with an
        // open coup de pouce qualifies only when the coup de pouce is untouched (available equals
        // max) or fully used (available 0.0). Eligible loans qualify on their own.
        return creditLine.status == State.ELIGIBLE && coupDePouce.status == State.REJECT ||
                creditLine.status == State.ELIGIBLE && coupDePouce.status == State.ELIGIBLE ||
                creditLine.status == State.ELIGIBLE && coupDePouce.status == State.OPEN
                && coupDePouce.availableAmount == coupDePouce.maxAuthorizedAmount ||
                creditLine.status == State.ELIGIBLE && coupDePouce.status == State.OPEN
                && coupDePouce.availableAmount == 0.0 ||
                loans.status == State.ELIGIBLE
    }

    // Picks the credit offer that fits the given amount
    fun resolveCreditType(amount: Double): Offer {
        // If this check is true the amount gets no offer; otherwise the bands below test its
        // absolute value.
        return if (isNonNegativeDouble(amount)) {
            Offer.NOT_ELIGIBLE
        } else if (Math.abs(amount) in 100.0..400.0) {
            when {
                creditLine.status != State.REJECT -> Offer.CREDIT_CL
                coupDePouce.status != State.REJECT -> Offer.CREDIT_CDP
                else -> Offer.CREDIT_CETELEM
            }
        } else if (Math.abs(amount) in 400.0..3000.0) {
            when {
                creditLine.status != State.REJECT -> Offer.CREDIT_CL
                else -> Offer.CREDIT_CETELEM
            }
        } else if (Math.abs(amount) > 3000.0) {
            Offer.CREDIT_CETELEM
        } else {
            // Absolute values below 100 get no offer.
            Offer.NOT_ELIGIBLE
        }
    }

    fun eligibility(): Eligibility {
        // Holds OPEN, SUSPENDED, ACTION_NEEDED, PROCESSING and WAITING_FOR_DOCUMENTS_OC, so any
        // line already in progress takes priority over everything below.
        val otherStatusList = State.entries.filter { it != State.ELIGIBLE && it != State.REJECT }
        return when {
            otherStatusList.contains(creditLine.status) -> {
                Eligibility.Cl(creditLine)
            }

            // Only the line is eligible, so the flags come out cdp=false, cl=true, loans=false,
            // with the line's date.
            loans.status == State.REJECT && coupDePouce.status == State.REJECT && creditLine.status == State.ELIGIBLE -> {
                Eligibility.Eligible(
                    cdp = coupDePouce.status != State.REJECT,
                    cl = creditLine.status == State.ELIGIBLE,
                    loans = loans.status == State.ELIGIBLE,
                    date = creditLine.refreshedDate,
                )
            }

            // Only the coup de pouce is eligible, so the date comes from it instead.
            loans.status == State.REJECT && coupDePouce.status == State.ELIGIBLE && creditLine.status == State.REJECT -> {
                Eligibility.Eligible(
                    cdp = coupDePouce.status != State.REJECT,
                    cl = creditLine.status == State.ELIGIBLE,
                    loans = loans.status == State.ELIGIBLE,
                    date = coupDePouce.refreshedDate,
                )
            }

            isEligibleCombination() -> {
                Eligibility.Eligible(
                    cdp = coupDePouce.status != State.REJECT,
                    cl = creditLine.status == State.ELIGIBLE,
                    loans = loans.status == State.ELIGIBLE,
                    date = creditLine.refreshedDate,
                )
            }

            // Loans cannot be ELIGIBLE here, because isEligibleCombination already caught that
            // case.
            creditLine.status == State.REJECT && coupDePouce.status == State.REJECT -> {
                Eligibility.Reject
            }

            else -> {
                // This covers, for example, an eligible line with an open coup de pouce that is
                // partly used (50 of 200 available).
                Eligibility.Cdp(coupDePouce)
            }
        }
    }

    fun displayMode(): String {
        return when (val result = eligibility()) {
            is Eligibility.Cl -> {
                creditLine.mode ?: ""
            }

            is Eligibility.Cdp -> {
                coupDePouce.mode ?: ""
            }

            is Eligibility.Eligible -> {
                // Priority is line, then coup de pouce, then loans; a null mode becomes "".
                when {
                    result.cl -> creditLine.mode
                    result.cdp -> coupDePouce.mode
                    else -> loans.mode
                } ?: ""
            }

            else -> ""
        }
    }

    enum class Offer {
        CREDIT_CL, CREDIT_CDP, CREDIT_LOANS, CREDIT_CETELEM, NOT_ELIGIBLE,
    }

    sealed class Eligibility {
        data class Cdp(val cdp: CoupDePouce) : Eligibility()
        data class Cl(val cl: CreditLine): Eligibility()
        data class Eligible(
            val cdp: Boolean,
            val cl: Boolean,
            val loans: Boolean,
            val date: String,
        ): Eligibility()
        data object Reject: Eligibility()
    }

    companion object {
        fun createDefault(): Credit = Credit(
            CreditLine.createDefault(),
            CoupDePouce.createDefault(),
            Loans.createDefault(),
        )
    }
}
