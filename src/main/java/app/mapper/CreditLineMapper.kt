/*
 * Converts credit line server responses into app models: running lines with their fundings and
 * levies, folder creation, document checks, signing links, demand statuses and simulations. Status
 * strings become StatusCL through valueOf, so an unknown or differently cased value throws
 * IllegalArgumentException. Only the levy status and the document check status fall back to a
 * default. Simulation amounts are wrapped as euro Amounts and turned into display strings by the
 * injected MoneyFormatter.
 */
package app.mapper

import app.billing.MoneyFormatter
import app.creditline.model.CheckStatusResult
import app.creditline.model.CreateFolderResult
import app.creditline.model.CreditLineFunding
import app.creditline.model.CreditLineLevy
import app.creditline.model.CreditLineLevy.LevyStatus
import app.creditline.model.CreditLineRunning
import app.creditline.model.SignedCreditLine
import app.creditline.model.StatusDemand
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.json.creditline.AddDocumentResponseJson
import com.cyrotia.network.dto.json.creditline.CheckStatusJson
import com.cyrotia.network.dto.json.creditline.CreateFolderResponseJson
import com.cyrotia.network.dto.json.creditline.CreditLineResponseJson
import com.cyrotia.network.dto.json.creditline.FundingCreditLineJson
import com.cyrotia.network.dto.json.creditline.LevyJson
import com.cyrotia.network.dto.json.creditline.SignedCreditLineJson
import com.cyrotia.network.dto.json.creditline.SimulateCLResponseJson
import com.cyrotia.network.dto.json.creditline.SimulateFundingCredit
import com.cyrotia.network.dto.json.creditline.StatusCL
import com.cyrotia.network.dto.json.creditline.StatusDemandJson
import money.Amount
import money.Currency2

/**
 * Mapper transformers for the credit line server models.
 */
class CreditLineMapper(private val currencyFormatter: MoneyFormatter) {

    /**
     * A missing nextMonthlyAmount becomes 0.00 and a missing levys list becomes empty, so callers
     * get non-null values; each levy goes through toLevy.
     */
    private fun toFundingCreditLine(json: FundingCreditLineJson): CreditLineFunding =
        CreditLineFunding(
            dateCreated = json.creationDate,
            remainingAmount = json.remainingAmount,
            amount = json.amount,
            totalAmountDue = json.totalAmountDue,
            nextMonthlyAmount = json.nextMonthlyAmount ?: 0.00,
            nextScheduleDate = json.nextScheduleDate,
            levyList = json.levys?.map { toLevy(it) } ?: emptyList(),
            type = json.type,
        )

    /**
     * Compares the status string with LevyStatus constant names exactly and case-sensitively. Any
     * string that matches no name, such as a lower-case form of a constant name, falls back to
     * COMING instead of throwing.
     */
    private fun toLevy(json: LevyJson): CreditLineLevy =
        CreditLineLevy(
            amount = json.amount,
            date = json.date,
            id = json.id,
            status = LevyStatus.values()
                .firstOrNull { it.name == json.status } ?: LevyStatus.COMING,
        )

    /**
     * The check status is matched against each CheckStatusJson api value and defaults to INVALID.
     * A missing demand or demand status is passed to valueOf as "CANCELED", while any other string
     * that matches no constant throws.
     */
    fun toAddDocumentResult(addDocumentResponseJson: AddDocumentResponseJson): CheckStatusResult {
        return CheckStatusResult(
            checkStatus = CheckStatusJson.entries.firstOrNull { it.api == addDocumentResponseJson.checkStatus } ?: CheckStatusJson.INVALID,
            statusDemand = StatusCL.valueOf(addDocumentResponseJson.demand?.status ?: "CANCELED"),
        )
    }

    /**
     * limitLabel is stored as isStatement unchanged. A null funding list becomes an empty
     * ArrayList, and each funding is mapped through toFundingCreditLine.
     */
    fun toCreditLine(limitLabel: Boolean, creditLineResponseJson: CreditLineResponseJson): CreditLineRunning {
        return CreditLineRunning(
            availableAmount = creditLineResponseJson.availableAmount,
            isStatement = limitLabel,
            status = StatusCL.valueOf(creditLineResponseJson.status),
            fundingList = creditLineResponseJson.funding?.map { toFundingCreditLine(it) }
                ?: arrayListOf(),
        )
    }

    /**
     * Copies the fields one to one; only the status is converted, and it throws when no StatusCL
     * constant matches.
     */
    fun toCreateFolderResult(it: CreateFolderResponseJson): CreateFolderResult =
        CreateFolderResult(
            approvedAmount = it.approvedAmount,
            documentToAdd = it.documentToAdd,
            id = it.id,
            status = StatusCL.valueOf(it.status),
        )

    fun toSignedCreditLine(it: SignedCreditLineJson): SignedCreditLine =
        SignedCreditLine(
            url = it.url,
            redirectUrl = it.redirectUrl,
        )

    /**
     * Every one of the five amounts is formatted as euros with no regard to any server currency.
     * creationDate is BkDateTime.now() taken at mapping time, not a value from the response.
     */
    fun toSimulateFundingCredit(json: SimulateCLResponseJson): SimulateFundingCredit =
        SimulateFundingCredit(
            amount = json.amount,
            amountFormatter = currencyFormatter.format(
                Amount(json.amount, Currency2.EUR_CURRENCY),
            ),
            creationDate = BkDateTime.now(),
            nextMonthlyAmount = json.nextMonthlyAmount,
            nextMonthlyFormatter = currencyFormatter.format(
                Amount(json.nextMonthlyAmount, Currency2.EUR_CURRENCY),
            ),
            taeg = json.taeg,
            tnc = json.tnc,
            totalAmountDue = json.totalAmountDue,
            totalAmountDueFormatter = currencyFormatter.format(
                Amount(json.totalAmountDue, Currency2.EUR_CURRENCY),
            ),
            totalInsuranceDue = json.totalInsuranceDue,
            totalInsuranceDueFormatter = currencyFormatter.format(
                Amount(json.totalInsuranceDue, Currency2.EUR_CURRENCY),
            ),
            totalInterestDue = json.totalInterestDue,
            totalInterestDueFormatter = currencyFormatter.format(
                Amount(json.totalInterestDue, Currency2.EUR_CURRENCY),
            ),
        )

    /**
     * Wraps the converted status alone, so an unmatched status string throws here as well.
     */
    fun toDemandStatus(it: StatusDemandJson): StatusDemand = StatusDemand(StatusCL.valueOf(it.status))
}
