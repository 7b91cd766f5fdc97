/*
 * Registers or unregisters a Firebase Cloud Messaging token with a remote device-token service,
 * keyed by a unique id from EncryptionHelper. Both public calls go through requestWithUniqueId,
 * which looks up the id and then runs the remote call passed to it. fetchFcmToken asks Firebase
 * for the current token and registers it in the background.
 */
package com.cysarex.data.repository

import android.app.Application
import app.period.EncryptionHelper
import com.cysarex.data.repository.TokenJson
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import repository.DeviceTokenUseCase

class FcmTokenRepository(
    private val application: Application,
    private val remoteDataSource: DeviceTokenUseCase,
) {

    private fun requestWithUniqueId(
        fcmToken: String,
        function: (String, TokenJson) -> Flow<Result<Unit>>,
    ): Flow<Result<Unit>> {
        // When no unique id is available, a single failure is returned and the remote service is
        // not called.
        val uniqueId = EncryptionHelper.getUniqueId(application)
            ?: return flowOf(Result.failure(Throwable("uniqueId is null")))
        return function(uniqueId, TokenJson(fcmToken))
    }

    private fun registerRemote(uniqueId: String, tokenJson: TokenJson): Flow<Result<Unit>> {
        return remoteDataSource.registerDevice(uniqueId, tokenJson)
    }

    private fun unregisterRemote(uniqueId: String, tokenJson: TokenJson): Flow<Result<Unit>> {
        return remoteDataSource.unregisterDevice(uniqueId, tokenJson)
    }

    fun fetchFcmToken(): Flow<Result<Unit>> = flow {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { tokenString ->
            CoroutineScope(Dispatchers.Default).launch {
                registerFcmToken(tokenString).collect()
            }
        }
        // Success is emitted at once, before the token listener runs, so it does not reflect the
        // registration outcome.
        emit(Result.success(Unit))
    }

    fun registerFcmToken(fcmToken: String): Flow<Result<Unit>> =
        requestWithUniqueId(fcmToken, ::registerRemote)

    fun unregisterFcmToken(fcmToken: String): Flow<Result<Unit>> =
        requestWithUniqueId(fcmToken, ::unregisterRemote)
}
