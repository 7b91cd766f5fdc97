package app.auth3

import app.bank.request.BknRequestUtil
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import network.ApiClient
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The app-header interceptor that every HTTP client adds first (app.http.AppComponent,
 * ApiServiceProvider, app.sse.SseClient). Registered in Koin through
 * app.di4.AppAuthRepositoryFactory, with these two collaborators.
 */
class AuthRepository(
    private val preferences: EncryptedPreferences,
    private val apiClient: ApiClient
) : Interceptor {

    // Requests tagged "NoBankinDevice" go out without the stored device id; the backend answers a
    // missing or invalid one with ApiErrorType.MISSING_DEVICE_HEADER / INVALID_DEVICE_HEADER.
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val deviceId = preferences.getString(Entry.DEVICE_ID)
        if (deviceId.isEmpty() || BknRequestUtil.extractBknHeaders(request).contains("NoBankinDevice")) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("Device-Id", deviceId).build())
    }
}
