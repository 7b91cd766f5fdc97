/*
 * Builds a cashback plugin reminder alert for the given email address and posts it through the
 * remote alert source, returning that source's result flow unchanged.
 */
package com.cysarex.data.repository

import com.cyrotia.network.dto.alert.AlertJson
import repository.AlertSettingsRepository
import kotlinx.coroutines.flow.Flow

class AlertRepository(
    private val alertRemoteSource: AlertSettingsRepository
) {

    fun sendCashbackReminder(email: String): Flow<Result<Unit>> {
        return alertRemoteSource
            .postAlert(
                AlertJson(
                    type = AlertJson.TYPE_CASHBACK_PLUGIN_REMINDER,
                    actions = listOf(AlertJson.ACTION_EMAIL),
                    email = email,
                )
            )
    }
}
