/*
 * Lets Room keep a list of BankFormFieldEntity in one text column by writing it as a JSON array
 * with the default Json instance and reading it back.
 */
package app.converters

import androidx.room.TypeConverter
import com.cysarex.database.entities.BankFormFieldEntity
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class BankFormFieldsConverter {

    @TypeConverter
    fun toJson(input: List<BankFormFieldEntity>): String {
        return Json.encodeToString(
            ListSerializer(BankFormFieldEntity.serializer()),
            input
        )
    }


    @TypeConverter
    fun fromJson(input: String): List<BankFormFieldEntity> {
        // Malformed or mismatched text makes decodeFromString throw, and that read fails.
        return Json.decodeFromString(
            ListSerializer(BankFormFieldEntity.serializer()),
            input
        )
    }

}
