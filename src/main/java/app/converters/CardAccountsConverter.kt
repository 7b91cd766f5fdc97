/*
 * Lets Room keep a list of CardAccountEntity in one text column as a JSON array, through the
 * default Json instance.
 */
package app.converters

import androidx.room.TypeConverter
import com.cysarex.database.entities.CardAccountEntity
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class CardAccountsConverter {

    @TypeConverter
    fun toJson(input: List<CardAccountEntity>): String {
        return Json.encodeToString(
            ListSerializer(CardAccountEntity.serializer()),
            input
        )
    }


    @TypeConverter
    fun fromJson(input: String): List<CardAccountEntity> {
        // The default Json rejects unknown keys, so rows written before a property was removed
        // fail to decode.
        return Json.decodeFromString(
            ListSerializer(CardAccountEntity.serializer()),
            input
        )
    }

}
