/*
 * Lets Room keep a list of CalneTorChargesEntity in one text column as a JSON array, encoded and
 * decoded with the default Json instance.
 */
package app.converters

import androidx.room.TypeConverter
import com.cysarex.database.entities.CalneTorChargesEntity
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class CalneTorChargesConverter {

    @TypeConverter
    fun toJson(input: List<CalneTorChargesEntity>): String {
        return Json.encodeToString(
            ListSerializer(CalneTorChargesEntity.serializer()),
            input
        )
    }


    @TypeConverter
    fun fromJson(input: String): List<CalneTorChargesEntity> {
        // Decoding expects the array shape that toJson writes; any other JSON shape throws.
        return Json.decodeFromString(
            ListSerializer(CalneTorChargesEntity.serializer()),
            input
        )
    }

}
