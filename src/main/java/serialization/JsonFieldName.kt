package serialization

import com.google.gson.annotations.SerializedName

/** The JSON field name of a property, as read and written by the app's Gson. */
typealias JsonFieldName = SerializedName
