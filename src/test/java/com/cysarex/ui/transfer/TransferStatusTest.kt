package com.cysarex.ui.transfer

import org.junit.Assert.assertEquals
import org.junit.Test

class TransferStatusTest {

    /** The server's transfer statuses fold into the few the screens show; an unknown one counts as pending. */
    @Test
    fun statusesFoldIntoTheShownSet() {
        val folded = mapOf(
            "expired" to "failed", "otp_sms_invalid" to "failed", "failed" to "failed",
            "submitted" to "pending", "processing" to "pending", "something_new" to "pending",
            "succeeded" to "succeeded", "otp_sms_required" to "otp_sms_required",
            "app2app_expired" to "app2app_expired", "transferring" to "transferring",
        )
        folded.forEach { (status, shown) -> assertEquals(status, shown, TransferNavigator.mapStatusCode(status)) }
    }
}
