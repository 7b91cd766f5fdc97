/*
 * Lets Room keep a List<Long> in one text column as a compact JSON array, so [1, 2] is stored as
 * [1,2].
 */
package app.converters

import androidx.room.TypeConverter
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class LongListConverter {

    @TypeConverter
    fun toJson(input: List<Long>): String {
        return Json.encodeToString(
            ListSerializer(Long.serializer()),
            input
        )
    }


    @TypeConverter
    fun fromJson(input: String): List<Long> {
        // Decoding reverses toJson; text with non-numeric entries throws.
        return Json.decodeFromString(
            ListSerializer(Long.serializer()),
            input
        )
    }
}
