package com.cysarex.cashback.activity

import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
// The form's text fields lay out their text only with the native graphics
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class RewardsWithdrawalTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Rewards withdrawal: an empty first name is refused; with both names the earned cashback is paid out to the main IBAN and the congrats step shows it. */
    @Test
    fun earnedCashbackIsWithdrawnToTheIban() {
        val app = SignedInApp.start()
        SignedInApp.reward(1, "m-shop", 12.5, "validated")
        SignedInApp.user.col("ibans")["i1"] = JsonObject().apply {
            addProperty("id", "i1"); addProperty("iban", "FR7630006000011234567890189"); addProperty("owner_name", "Ana Martin")
            addProperty("source", "user"); add("account", JsonObject()); addProperty("main", true); addProperty("label", "Main")
        }
        val screen = SignedInApp.open(RewardsActivity::class.java, RewardsActivity.newIntent(app))
        val validate = screen.getString(R.string.validate)
        assertTrue("form", Screen.settle { Screen.texts(screen).any { "FR7630006000011234567890189" in it } && Screen.enabled(screen, validate) })

        Screen.type(screen, 0, "")
        Screen.type(screen, 1, "Martin")
        Screen.click(screen, validate)
        assertTrue("refused", Screen.settle { Screen.shows(screen, screen.getString(R.string.withdrawal_invalid_first_name)) })
        assertFalse(SignedInApp.records("rewards")["1"]!!.has("paid_out"))

        Screen.type(screen, 0, "Ana")
        Screen.click(screen, validate)
        assertTrue("congrats", Screen.settle { Screen.shows(screen, "Ana Martin") })
        assertTrue(SignedInApp.records("rewards")["1"]!!.has("paid_out"))
    }
}
