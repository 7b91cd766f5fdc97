package com.cyrotia.network.converter

import com.cysarex.utils.date.BkDateTime
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Gson adapter for [BkDateTime]: reads a "yyyy-MM-dd" date or an ISO-8601 instant, writes the
 * value's own text form (BkDateTime.toString). A JSON null or blank string reads as null.
 */
class BkDateTimeConverter : JsonDeserializer<BkDateTime?>, JsonSerializer<BkDateTime> {
    override fun deserialize(jsonElement: JsonElement?, type: Type?, jsonDeserializationContext: JsonDeserializationContext?): BkDateTime? {
        if (jsonElement == null || jsonElement.isJsonNull) return null
        return BkDateTime.formatOrNull(jsonElement.asString)
    }

    override fun serialize(t: BkDateTime?, type: Type?, jsonSerializationContext: JsonSerializationContext?): JsonElement =
        if (t == null) JsonNull.INSTANCE else JsonPrimitive(t.toString())
}
