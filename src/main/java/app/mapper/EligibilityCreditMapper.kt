/*
 * Builds a Credit eligibility result from stored rows keyed by fixed ids: 0 for the credit line, 1
 * for coup de pouce and 2 for loans. The to...Entity helpers turn network JSON into those rows,
 * and buildEligibilityResultFromJson then feeds the rows through buildEligibilityResult, so the
 * JSON path and the stored-row path share one conversion. Status strings are matched to
 * Credit.State by its api value, amounts are formatted in euros, and a missing refresh time falls
 * back to the current clock. buildEligibilityFlags reads the JSON directly and yields three
 * eligibility booleans.
 */
package app.mapper

import app.billing.MoneyFormatter
import com.cysarex.database.entities.EligibilityCreditEntity
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cyrotia.network.dto.credit.EligibilityCreditJson
import com.cyrotia.network.dto.json.creditline.StatusCL
import credit.Credit
import credit.CreditEligibilityFlags
import kotlinx.datetime.Clock
import money.Amount
import money.Currency2

class EligibilityCreditMapper(
   private val preferences: EncryptedPreferences,
   private val currencyFormatter: MoneyFormatter,
) {

   /**
    * Gives the fallback refreshedAt when a row has none, and the refreshedAt written by
    * createDefaultEntities.
    */
   private fun now() = Clock.System.now()

   companion object

   /**
    * Returns null if any of ids 0, 1 or 2 is missing, or if any of their statuses matches no
    * Credit.State. For example, the one-row list from createDefaultEntities holds only id 0, so it
    * maps to null.
    */
   fun buildEligibilityResult(eligibilityCreditEntityList: List<EligibilityCreditEntity>): Credit? {
      val creditLineEntity = eligibilityCreditEntityList.firstOrNull {
         it.id == 0
      } ?: return null

      val coupDePouceEntity = eligibilityCreditEntityList.firstOrNull {
         it.id == 1
      } ?: return null

      val loansEntity = eligibilityCreditEntityList.firstOrNull {
         it.id == 2
      } ?: return null


      val creditLineState = Credit.State.entries.firstOrNull {
         it.api == creditLineEntity.status
      } ?: return null

      // Unlike the status, an unknown or null statusCL does not abort the result; it stays null.
      val creditLineStatusCL = StatusCL.entries.firstOrNull {
         it.name == creditLineEntity.statusCL
      }

      val coupDePouceState = Credit.State.entries.firstOrNull {
         it.api == coupDePouceEntity.status
      } ?: return null

      val loansState = Credit.State.entries.firstOrNull {
         it.api == loansEntity.status
      } ?: return null


      // Both amounts are formatted with format2 as EUR. Loans carries only its status and mode.
      return Credit(

         creditLine = Credit.CreditLine(status = creditLineState,
            statusCL = creditLineStatusCL,
            availableAmount = creditLineEntity.availableAmount,
            availableFormated = currencyFormatter.format2(Amount(creditLineEntity.availableAmount, Currency2.EUR)),
            maxAuthorizedAmount = creditLineEntity.maxAuthorizedAmount,
            refreshedAt = creditLineEntity.refreshedAt ?: now(),
            demandId = creditLineEntity.demandId, mode = creditLineEntity.mode

         ),
         coupDePouce = Credit.CoupDePouce(
            status = coupDePouceState,
            availableAmount = coupDePouceEntity.availableAmount,
            availableFormated = currencyFormatter.format2(Amount(coupDePouceEntity.availableAmount, Currency2.EUR)),
            maxAuthorizedAmount = coupDePouceEntity.maxAuthorizedAmount,
            refreshedAt = coupDePouceEntity.refreshedAt ?: now(), mode = coupDePouceEntity.mode
         ),
         loans = Credit.Loans(status = loansState, mode = loansEntity.mode)
      )
   }

   /**
    * The order of the adds does not matter because buildEligibilityResult finds rows by id. The
    * credit line gets a null statusCL, so a result built from JSON always has a null statusCL.
    */
   fun buildEligibilityResultFromJson(eligibilityCreditEntityList: EligibilityCreditJson): Credit? {
      val listEligibility = arrayListOf<EligibilityCreditEntity>()
      listEligibility.add(
         toCreditLineEntity(
            eligibilityCreditEntityList.creditLineJson,
            null,
            mode = eligibilityCreditEntityList.mode
         )
      )
      listEligibility.add(
         toCoupDePouceEntity(
            eligibilityCreditEntityList.coupDePouceJson, mode = eligibilityCreditEntityList.mode
         )
      )
      listEligibility.add(
         toLoansEntity(
            eligibilityCreditEntityList.loansJson, mode = eligibilityCreditEntityList.mode
         )
      )
      return buildEligibilityResult(listEligibility)
   }

   /**
    * An unknown status maps to null, and null is not REJECT, so an unrecognised status counts as
    * eligible; only an exact REJECT match gives false.
    */
   fun buildEligibilityFlags(eligibilityCreditEntityList: EligibilityCreditJson): CreditEligibilityFlags {
      val creditLineState = Credit.State.entries.firstOrNull {
         it.api == eligibilityCreditEntityList.creditLineJson.status
      }

      val coupDePouceState = Credit.State.entries.firstOrNull {
         it.api == eligibilityCreditEntityList.coupDePouceJson.status
      }

      val loansState = Credit.State.entries.firstOrNull {
         it.api == eligibilityCreditEntityList.loansJson.status
      }

      return CreditEligibilityFlags(
         isEligibleCreditLine = creditLineState != Credit.State.REJECT,
         isEligibleCoupDePouce = coupDePouceState != Credit.State.REJECT,
         isEligibleLoans = loansState != Credit.State.REJECT
      )
   }


   /**
    * The id 1 must match the lookup in buildEligibilityResult. A null demandId is stored as an
    * empty string, and delayNextCredit is kept only on this row.
    */
   fun toCoupDePouceEntity(
      coupDePouceJson: EligibilityCreditJson.CoupDePouceJson,
      mode: String?,
   ): EligibilityCreditEntity {
      return EligibilityCreditEntity(id = 1,
         status = coupDePouceJson.status,
         availableAmount = coupDePouceJson.availableAmount,
         statusCL = null,
         maxAuthorizedAmount = coupDePouceJson.maxAuthorizedAmount,
         refreshedAt = coupDePouceJson.refreshedAt,
         demandId = coupDePouceJson.demandId ?: "",
         mode = mode,
         delayNextCredit = coupDePouceJson.delayNextCredit)
   }

   /**
    * The id 0 ties this row to the credit-line lookup. statusCl comes from the caller, not from
    * the JSON.
    */
   fun toCreditLineEntity(
      creditLineJson: EligibilityCreditJson.CreditLineJson,
      statusCl: String?,
      mode: String?,
   ): EligibilityCreditEntity {
      return EligibilityCreditEntity(id = 0,
         status = creditLineJson.status,
         statusCL = statusCl,
         availableAmount = creditLineJson.availableAmount,
         maxAuthorizedAmount = creditLineJson.maxAuthorizedAmount,
         refreshedAt = creditLineJson.refreshedAt,
         demandId = creditLineJson.demandId ?: "",
         mode = mode)
   }

   /**
    * Only status and mode are set; every other field keeps the entity's default.
    */
   fun toLoansEntity(loansJson: EligibilityCreditJson.LoansJson, mode: String?): EligibilityCreditEntity {
      return EligibilityCreditEntity(id = 2,
         status = loansJson.status,
         mode = mode)
   }

   /**
    * Produces only the credit-line row (id 0) with no amounts. This list alone cannot give a
    * Credit, because ids 1 and 2 are absent.
    */
   fun createDefaultEntities(
      status: String,
      statusCl: String,
      idCl: String,
   ): List<EligibilityCreditEntity> {
      return listOf(EligibilityCreditEntity(id = 0,
         status = status,
         statusCL = statusCl,
         refreshedAt = now(),
         demandId = idCl,
      ))
   }
}
