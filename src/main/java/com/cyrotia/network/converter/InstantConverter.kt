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
import datetime.DateTime
import datetime.DateTimeFactory

class InstantConverter: JsonDeserializer<DateTime?>, JsonSerializer<DateTime> {
    override fun deserialize(jsonElement: JsonElement?, type: Type?, jsonDeserializationContext: JsonDeserializationContext?): DateTime? {
        return if (jsonElement != null) {
            // Ten characters matches a "yyyy-MM-dd" date; anything else goes to
            // DateTime.parseDate.
            val date = if (jsonElement.asString.length == 10) {
                parseDate(jsonElement.asString)
            } else {
                DateTime.parseDate(jsonElement.asString)
            }
            date
        } else {
            null
        }
    }

    private fun parseDate(dateStr: String): DateTime? {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; the date resolves
        // to midnight in the default time zone.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return formatter.parse(dateStr)?.toInstant()?.let { DateTimeFactory.fromInstant(it) }
    }

    /**
     * A null value serializes as the string "null", not as JSON null.
     */
    override fun serialize(t: DateTime?, type: Type?, jsonSerializationContext: JsonSerializationContext?): JsonElement =
        JsonPrimitive(t.toString())
}
