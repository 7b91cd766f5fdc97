package com.cysarex.data.sync

import com.cysarex.SignedInApp
import com.cysarex.data.repository.AccountRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SynchronisationTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Background work: the synchronisation worker brings the user's accounts, with their bank, from the server into the app. */
    @Test
    fun syncWorkerStoresTheUsersAccounts() {
        SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.sync()
        val accounts = runBlocking { GlobalContext.get().get<AccountRepository>().fetchAllAccounts() }
        assertEquals(listOf("Banque Alpha current account", "Banque Alpha savings"), accounts.map { it.account.name }.sorted())
        assertEquals(listOf("Banque Alpha"), accounts.map { it.bank?.name }.distinct())
    }
}
