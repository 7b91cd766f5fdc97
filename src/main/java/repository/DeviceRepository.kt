package repository

import api.DeviceApi
import api.response.RetryAfterDelay
import app.util.ErrorReporter
import com.cyrotia.network.dto.device.ApiDevice
import com.cyrotia.network.dto.device.RegisterDeviceJson
import com.cyrotia.network.dto.device.UpdateDeviceJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

/**
 * DeviceRepository
 *
 * Provides a repository layer for handling device registration and updates with the backend service.
 *
 * This class delegates device-related API calls to [DeviceApi] and safely emits results as a flow,
 * allowing asynchronous collection of [ApiDevice] responses.
 *
 * ## Parameters:
 *  - [service]: An instance of [DeviceApi] used to interact with the backend device-related endpoints.
 */
class DeviceRepository(private val service: DeviceApi) {
    /**
     * Registers a new device with the backend server.
     *
     * This method performs an asynchronous network request using coroutines and returns
     * the result wrapped in a [Flow] of [Result]. The result will either contain
     * the registered [ApiDevice] or an error.
     *
     * @param deviceJson A JSON object containing the device details required for registration.
     * @return A [Flow] emitting a [Result] of [ApiDevice] if successful, or an error otherwise.
     */
    fun registerDevice(deviceJson: RegisterDeviceJson): Flow<Result<ApiDevice>> = flow {
        // The call is the block's only step, so retry re-runs the whole request at most once, and
        // only when RetryAfterDelay accepts the thrown error. A Result the service returns as a
        // failure is emitted as is and never retried.
        emit(service.registerDevice(deviceJson))
    }.retry(
        retries = 1L, predicate = RetryAfterDelay()
    ).catch { error ->
        ErrorReporter.onError(error)
        // This runs only after the retry is used up or declined, so each thrown error is reported
        // once and the collector gets a failure value instead of an exception. Exceptions thrown
        // by the collector itself are not caught here.
        emit(Result.failure(error))
    }

    /**
     * Updates an existing device with the given ID on the backend server.
     *
     * This method performs an asynchronous network request using coroutines and returns
     * the result wrapped in a [Flow] of [Result]. The result will either contain
     * the updated [ApiDevice] or an error.
     *
     * @param id The unique identifier of the device to update.
     * @param deviceJson A JSON object containing the updated device details.
     * @return A [Flow] emitting a [Result] of [ApiDevice] if successful, or an error otherwise.
     */
    fun updateDevice(id: String, deviceJson: UpdateDeviceJson): Flow<Result<ApiDevice>> = flow {
        // The same rules as registration apply. Only a thrown exception can trigger the single
        // retry, and the same id and body are sent again.
        emit(service.updateDevice(id, deviceJson))
    }.retry(
        retries = 1L, predicate = RetryAfterDelay()
    ).catch { error ->
        ErrorReporter.onError(error)
        // This turns a remaining upstream exception into one failure emission, so collectors
        // always receive a Result rather than a thrown error from the request.
        emit(Result.failure(error))
    }
}
