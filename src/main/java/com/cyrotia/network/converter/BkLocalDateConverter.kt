package com.cyrotia.network.converter

import com.cysarex.utils.date.BkLocalDate
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Gson adapter for [BkLocalDate]: reads and writes the date in BkLocalDate's own text form. A JSON
 * null or blank string reads as null.
 */
class BkLocalDateConverter : JsonDeserializer<BkLocalDate?>, JsonSerializer<BkLocalDate> {
    override fun deserialize(jsonElement: JsonElement?, type: Type?, jsonDeserializationContext: JsonDeserializationContext?): BkLocalDate? {
        if (jsonElement == null || jsonElement.isJsonNull) return null
        val text = jsonElement.asString
        return if (text.isBlank()) null else BkLocalDate(text)
    }

    override fun serialize(t: BkLocalDate?, type: Type?, jsonSerializationContext: JsonSerializationContext?): JsonElement =
        if (t == null) JsonNull.INSTANCE else JsonPrimitive(t.toString())
}
