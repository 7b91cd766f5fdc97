/*
 * Reads the articles through `GetArticlesUseCase` without signing in, and checks their titles,
 * order and mapped fields against the articles served at the articles address.
 */
package com.cysarex.data.repository

import app.feed2.FeedCategory
import com.cysarex.SignedInApp
import dashboard.GetArticlesUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticlesTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Articles: the list at the articles address, in its order, each with the feed categories of its types. */
    @Test
    fun articlesComeFromTheArticlesAddress() {
        // The articles do not depend on a signed-in user.
        SignedInApp.start(signIn = false)
        val articles = runBlocking { GlobalContext.get().get<GetArticlesUseCase>().observeArticles().first() }
        assertEquals(listOf("Article 1", "Article 2", "Article 3"), articles.map { it.title })
        assertEquals("https://articles.invalid/1", articles[0].funnelUrl)
        // The first article's types map to one feed category, SAVINGS.
        assertEquals(listOf(FeedCategory.SAVINGS), articles[0].typeList)
        assertEquals(listOf("home"), articles[0].featuredList)
    }
}
