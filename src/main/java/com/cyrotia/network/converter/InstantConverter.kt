/*
 * Gson adapter between JSON strings and kotlinx Instant values: reading picks a date-only parser
 * or Instant.parse by the string's length, and writing emits the Instant's toString() as a JSON
 * string.
 */
package com.cyrotia.network.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.datetime.Instant
import kotlinx.datetime.toKotlinInstant

class InstantConverter: JsonDeserializer<Instant?>, JsonSerializer<Instant> {
    /**
     * Reads the element through asString, so a non-primitive element makes Gson throw; text that
     * is not ten characters long must be ISO-8601 or Instant.parse throws.
     */
    override fun deserialize(jsonElement: JsonElement?, type: Type?, jsonDeserializationContext: JsonDeserializationContext?): Instant? {
        return if (jsonElement != null) {
            // Ten characters matches a "yyyy-MM-dd" date; anything else goes to
            // Instant.parse.
            val date = if (jsonElement.asString.length == 10) {
                parseDate(jsonElement.asString)
            } else {
                Instant.parse(jsonElement.asString)
            }
            date
        } else {
            null
        }
    }

    private fun parseDate(dateStr: String): Instant? {
        // A new formatter is built on each call and uses the JVM default time zone, so a date
        // becomes midnight in the device's zone, not UTC midnight.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return formatter.parse(dateStr)?.toInstant()?.toKotlinInstant()
    }

    /**
     * A null t gives the JSON string "null", not a JSON null, because Kotlin's toString() on a
     * null reference returns "null".
     */
    override fun serialize(t: Instant?, type: Type?, jsonSerializationContext: JsonSerializationContext?): JsonElement =
        JsonPrimitive(t.toString())
}
