/*
 * Lets Room store a kotlinx-datetime Instant as its ISO-8601 text and parse it back.
 */
package app.converters

import androidx.room.TypeConverter
import kotlinx.datetime.Instant

class InstantConverter2 {

    @TypeConverter
    fun toJson(instant: Instant): String {
        return instant.toString()
    }


    @TypeConverter
    fun fromJson(input: String): Instant {
        return Instant.parse(input)
    }

}
