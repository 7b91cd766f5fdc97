/*
 * Turns a funding simulation response into a SimulateFundingCredit. Each raw amount is kept
 * alongside a euro string produced by the injected MoneyFormatter.
 */
package app.mapper

import app.billing.MoneyFormatter
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.json.SimulateResponseJson
import com.cyrotia.network.dto.json.creditline.SimulateFundingCredit
import money.Amount
import money.Currency2

class SimulateFundingMapper(private val currencyFormatter: MoneyFormatter) {

   /**
    * creationDate is stamped with the current time at mapping, not taken from the response. taeg
    * and tnc pass through unformatted. Amounts use format with EUR_CURRENCY, whereas
    * EligibilityCreditMapper uses format2 with EUR, so the output strings may differ between the
    * two mappers.
    */
   fun toSimulateFundingCredit(json: SimulateResponseJson): SimulateFundingCredit {
      return SimulateFundingCredit(
         amount = json.amount,
         amountFormatter = currencyFormatter.format(Amount(json.amount, Currency2.EUR_CURRENCY)),
         creationDate = BkDateTime.now(),
         nextMonthlyAmount = json.nextMonthlyAmount,
         nextMonthlyFormatter = currencyFormatter.format(Amount(json.nextMonthlyAmount, Currency2.EUR_CURRENCY)),
         taeg = json.taeg,
         tnc = json.tnc,
         totalAmountDue = json.totalAmountDue,
         totalAmountDueFormatter = currencyFormatter.format(Amount(json.totalAmountDue, Currency2.EUR_CURRENCY)),
         totalInsuranceDue = json.totalInsuranceDue,
         totalInsuranceDueFormatter = currencyFormatter.format(Amount(json.totalInsuranceDue, Currency2.EUR_CURRENCY)),
         totalInterestDue = json.totalInterestDue,
         totalInterestDueFormatter = currencyFormatter.format(Amount(json.totalInterestDue, Currency2.EUR_CURRENCY))
         )
   }
}
