/*
 * Converts IBANs between the app's Iban model and the JSON shapes for add, update and read.
 */
package app.mapper

import com.cysarex.data.entity.AddIbanParams
import com.cysarex.data.entity.Iban
import com.cyrotia.network.dto.json.iban.AddIbanJson
import com.cyrotia.network.dto.json.iban.IbanJson
import com.cyrotia.network.dto.json.iban.UpdateIbanJson

class IbanMapper {
   fun toUpdateIbanJson(iban: Iban): UpdateIbanJson = UpdateIbanJson(
      ownerName = iban.ownerName, main = iban.main, label = iban.label
   )

   fun toAddIbanJson(addIbanParams: AddIbanParams): AddIbanJson = AddIbanJson(
      iban = addIbanParams.iban, ownerName = addIbanParams.ownerName, label = addIbanParams.label
   )

   /**
    * canDelete is true only when the IBAN is not the main one and its source is not "REFRESH". For
    * example, main=false with any other source gives true, while main=true gives false whatever
    * the source.
    */
   fun toIban(ibanJson: IbanJson): Iban = Iban(id = ibanJson.id,
      accountId = ibanJson.account.id,
      iban = ibanJson.iban,
      ownerName = ibanJson.ownerName,
      label = ibanJson.label,
      main = ibanJson.main,
      canDelete = !ibanJson.main && ibanJson.source != "REFRESH",
      source = ibanJson.source)
}
