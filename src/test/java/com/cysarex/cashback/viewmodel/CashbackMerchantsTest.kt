package com.cysarex.cashback.viewmodel

import com.cysarex.SignedInApp
import com.cyrotia.network.dto.json.transaction.CashbackType
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** Merchants, search, categories and favourites: the search view model and the favourites screen against the server. */
@RunWith(RobolectricTestRunner::class)
class CashbackMerchantsTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun search(boostTile: Boolean) =
        GlobalContext.get().get<CashbackSearchViewModel> { parametersOf(boostTile) }.also { it.loadMerchants() }

    private fun CashbackSearchViewModel.names() = getState().value!!.visibleMerchants.map { it.name }

    /** Merchants search: typing a name finds the merchant; its star saves it among the user's favourites on the server. */
    @Test
    fun searchFindsMerchantAndStarsIt() {
        SignedInApp.start()
        val vm = search(false)
        assertTrue("merchants", SignedInApp.waitFor { vm.getState().value?.merchants?.isNotEmpty() == true })
        vm.setSearchQuery("shop")
        assertEquals(listOf("ShopCity"), vm.names())
        vm.toggleFavorite("search", vm.getState().value!!.visibleMerchants[0], true)
        assertTrue("favourite", SignedInApp.waitFor { vm.getState().value!!.visibleMerchants[0].isFavorite })
        assertEquals(setOf("m-shop"), SignedInApp.user.col("favorites").keys)
    }

    /** Favourites: the favourites screen lists the merchants the user starred, and no others. */
    @Test
    fun favouritesScreenListsOnlyStarredMerchants() {
        SignedInApp.start()
        SignedInApp.user.col("favorites")["m-travel"] = JsonObject()
        val vm = GlobalContext.get().get<CashbackFavoritesViewModel>()
        vm.loadFavorites()
        assertTrue("favourites", SignedInApp.waitFor { vm.state.value is CashbackFavoritesViewModel.State.Success })
        assertEquals(listOf("TripAway"), (vm.state.value as CashbackFavoritesViewModel.State.Success).merchants.map { it.name })
    }

    /** Which merchants the search shows: none before a query, name and type filters, all with favourites first from the boost tile. */
    @Test
    fun visibleMerchantsRules() {
        SignedInApp.start()
        SignedInApp.user.col("favorites")["m-travel"] = JsonObject()
        val plain = search(false)
        val tile = search(true)
        assertTrue("merchants", SignedInApp.waitFor { plain.getState().value?.merchants?.size == 4 && tile.getState().value?.merchants?.size == 4 })
        assertTrue(plain.names().isEmpty())
        plain.setSearchQuery("UP")
        assertEquals(listOf("FuelUp"), plain.names())
        plain.setMerchantType(CashbackType.ECOMMERCE)
        assertEquals(listOf("FuelUp"), plain.names())
        plain.setMerchantType(CashbackType.E_BON)
        assertTrue(plain.names().isEmpty())
        assertEquals(listOf("TripAway", "FreshMart", "FuelUp", "ShopCity"), tile.names())
    }
}
