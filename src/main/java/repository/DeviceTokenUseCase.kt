package repository

import api.DeviceTokenService
import api.response.RetryAfterDelay
import app.util.ErrorReporter
import com.cysarex.data.repository.TokenJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

/**
 * Device token use case management.
 *
 * This class encapsulates the business logic for managing device
 * FCM tokens. It handles registration and deregistration.
 *
 * @property service The [DeviceTokenService] instance for API operations
 */
class DeviceTokenUseCase(private val service: DeviceTokenService) {

    /**
     * Register a device for push notifications.
     *
     * This function registers the device's FCM token through the service,
     * retrying once when the retry predicate allows it.
     *
     * @param deviceId Unique identifier for the device
     * @param fcmToken FCM token to register
     * @return A [Flow] emitting [Result] containing success or failure
     *
     * @see TokenJson
     * @see DeviceTokenService.registerDevice
     */
    fun registerDevice(
        deviceId: String,
        fcmToken: TokenJson,
    ): Flow<Result<Unit>> = flow { emit(service.registerAndroidToken(deviceId, fcmToken)) }
        .retry(1L, RetryAfterDelay())
        .catch {
            // Runs once per failed registration after the retry is spent; the retried attempt
            // reuses the same deviceId and token.
            ErrorReporter.onError(it)
            // Emitting a failed Result keeps the flow completing normally, so a registration error
            // cannot crash the collector.
            emit(Result.failure(it))
        }

    /**
     * Unregister a device from push notifications.
     *
     * This function removes the device's FCM token through the service,
     * retrying once when the retry predicate allows it.
     *
     * @param deviceId Unique identifier for the device
     * @param fcmToken FCM token to unregister
     * @return A [Flow] emitting [Result] containing success or failure
     *
     * @see TokenJson
     * @see DeviceTokenService.unregisterDevice
     */
    fun unregisterDevice(
        deviceId: String,
        fcmToken: TokenJson,
    ): Flow<Result<Unit>> = flow { emit(service.registerNonUserToken(deviceId, fcmToken)) }
        .retry(1L, RetryAfterDelay())
        .catch {
            // Unregistration shares the registration pattern: one retry gated by RetryAfterDelay,
            // then a single report.
            ErrorReporter.onError(it)
            // The collector sees a failed Result rather than an exception, and the flow completes
            // normally.
            emit(Result.failure(it))
        }
}
