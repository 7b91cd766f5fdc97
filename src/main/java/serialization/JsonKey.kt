package serialization

import com.google.gson.annotations.SerializedName

/** The JSON key of a property, as read and written by the app's Gson. */
typealias JsonKey = SerializedName
