/*
 * Reads the error object of an API response body shaped as {"error": {"code": ..., "message":
 * ...}}. It falls back to -1 for the code and an empty string for the message when the error
 * object or the field is absent, null or of another type. A non-empty body that is not JSON still
 * throws JSONException.
 */
package app.api.response

import org.json.JSONException
import org.json.JSONObject

object ApiResponseParser {
    @JvmStatic
    @Throws(JSONException::class)
    fun parseErrorCode(response: String): Int {
        val parseErrorObject: JSONObject? = parseErrorObject(response)
        // Only an Int value counts. For example, "42" given as a string, a value of 1.5 (parsed as
        // a Double) and a number too large for Int (parsed as a Long) all give -1.
        return if (parseErrorObject != null && parseErrorObject.has("code") && !parseErrorObject.isNull("code") && (parseErrorObject.get("code") is Int)) {
            parseErrorObject.getInt("code")
        } else -1
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun parseErrorMessage(response: String): String {
        val parseErrorObject: JSONObject? = parseErrorObject(response)
        return if (parseErrorObject != null && parseErrorObject.has("message") && !parseErrorObject.isNull("message") && (parseErrorObject.get("message") is String)) {
            parseErrorObject.getString("message")
        } else ""
    }

    @Throws(JSONException::class)
    private fun parseErrorObject(response: String): JSONObject? {
        // An empty body yields null without parsing, so both public methods return their defaults
        // instead of throwing.
        return if (!(response.length > 0)) {
            null
        } else {
            val jSONObject = JSONObject(response)
            if (!jSONObject.has("error") || jSONObject.isNull("error") || jSONObject.get("error") !is JSONObject) null
            else jSONObject.getJSONObject("error")
        }
    }
}
