/*
 * Lets Room write a list of OpportunityDataField as JSON text; the reified encodeToString finds
 * the list serializer from the type.
 */
package app.converters

import androidx.room.TypeConverter
import com.cysarex.database.entities.OpportunityDataField
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class OpportunityDataFieldsConverter {

    @TypeConverter
    fun toJson(input: List<OpportunityDataField>): String {
        return Json.encodeToString(
            input
        )
    }

}
