/*
 * Sends the OTP for one transfer to the service's verify call and emits the returned Result to the
 * collector unchanged.
 */
package com.cysarex.data.repository

import com.cyrotia.network.dto.transfer.TransferOtpJson
import kotlinx.coroutines.flow.FlowCollector

internal class RequestTransferOtp(
    private val repository: TransferRepository,
    private val transferId: String,
    private val otp: String,
) {
    suspend operator fun invoke(collector: FlowCollector<Result<Unit>>) {
        collector.emit(repository.service.verifyTransferOtp(transferId, TransferOtpJson(otp)))
    }
}
