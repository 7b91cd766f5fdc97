/*
 * Wraps a MixpanelAPI so that identifying the user and flushing never throw; each failure is
 * passed to ErrorReporter instead.
 */
package app.analytics

import com.mixpanel.android.mpmetrics.MixpanelAPI

class MixpanelTracker(private val api: MixpanelAPI) {

    fun identifyUser(mixpanelUuid: String, gcmSenderId: String) {
        try {
            api.identify(mixpanelUuid)
            api.getPeople().identify(mixpanelUuid)
            // The push id joins the profile's devices, as People.setPushRegistrationId did before
            // Mixpanel 6 removed it.
            api.getPeople().union("\$android_devices", org.json.JSONArray().put(gcmSenderId))
            // This uses the wrapper's flush, so a failed send is reported rather than thrown.
            flush()
        } catch (e: Exception) {
            app.util.ErrorReporter.onError(e)
        }
    }

    fun getDistinctId(): String {
        // A null distinct id becomes an empty string, so callers always get a non-null String.
        return api.getDistinctId() ?: ""
    }

    fun flush() {
        try {
            api.flush()
        } catch (e: Exception) {
            app.util.ErrorReporter.onError(e)
        }
    }
}
