/*
 * Lets Room keep a List<String> in one text column as a JSON array, with quotes and special
 * characters escaped, so a list of a and b is stored as ["a","b"].
 */
package app.converters

import androidx.room.TypeConverter
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class StringListConverter {

    @TypeConverter
    fun toJson(input: List<String>): String {
        return Json.encodeToString(
            ListSerializer(String.serializer()),
            input
        )
    }


    @TypeConverter
    fun fromJson(input: String): List<String> {
        return Json.decodeFromString(
            ListSerializer(String.serializer()),
            input
        )
    }

}
