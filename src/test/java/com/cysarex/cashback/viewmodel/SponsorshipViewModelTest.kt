package com.cysarex.cashback.viewmodel

import com.cysarex.SignedInApp
import org.koin.core.context.GlobalContext
import app.user.UserRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SponsorshipViewModelTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun apply(code: String) = runBlocking { GlobalContext.get().get<UserRepository>().applySponsorCode(code).first() }

    /**
     * Referral: the user's code, used by a friend, counts on the referral screen (one referred, one place less, the reward).
     * A code is refused when it is the user's own, unknown, or when the user already used one.
     */
    @Test
    fun referralCodeCountsForTheSponsor() {
        SignedInApp.start()
        val vm = GlobalContext.get().get<SponsorshipViewModel>()
        val mine = runBlocking { vm.observeSponsorship().first() }.getOrThrow()
        assertEquals(0, mine.nbSponsored)
        assertEquals(10, mine.remainingSponsees)

        SignedInApp.signIn("friend@test.dev")
        assertTrue(apply(mine.sponsorCode).isSuccess)
        assertTrue(apply(mine.sponsorCode).isFailure)
        assertTrue(apply("NOSUCHCODE").isFailure)
        SignedInApp.signIn(SignedInApp.EMAIL)
        assertTrue(apply(mine.sponsorCode).isFailure)

        val after = runBlocking { vm.observeSponsorship().first() }.getOrThrow()
        assertEquals(1, after.nbSponsored)
        assertEquals(9, after.remainingSponsees)
        assertEquals(10.0, after.rewardSponsor, 0.001)
    }
}
