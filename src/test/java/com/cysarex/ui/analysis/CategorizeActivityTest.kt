package com.cysarex.ui.analysis

import android.app.Activity
import android.widget.ListView
import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Categorising a transaction: the picked category is saved on the server; a parent category opens its children. */
@RunWith(RobolectricTestRunner::class)
class CategorizeActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun open(parentCategoryId: Long): Pair<CategorizeActivity, String> {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        SignedInApp.fetchAccounts()
        val id = SignedInApp.records("transactions").entries.first { it.value["amount"].asDouble < 0 }.key
        val activity = Robolectric.buildActivity(
            CategorizeActivity::class.java,
            CategorizeActivity.newIntent(app, arrayListOf(id.toLong()), false, 0L, parentCategoryId, "", "")
        ).setup().get()
        return activity to id
    }

    private fun shown(a: Activity): List<String> {
        val list = a.findViewById<ListView>(android.R.id.list)!!
        return (0 until (list.adapter?.count ?: 0)).map { list.adapter.getItem(it).toString() }
    }

    private fun click(a: Activity, name: String) {
        val list = a.findViewById<ListView>(android.R.id.list)!!
        val i = shown(a).indexOf(name)
        list.performItemClick(list, i, i.toLong())
    }

    private fun categoryOnServer(id: String) = SignedInApp.records("transactions")[id]!!["category"].asJsonObject["id"].asLong

    @Test
    fun pickedCategoryIsSavedOnTheServer() {
        val (activity, id) = open(parentCategoryId = 5) // Food
        assertTrue(waitFor { shown(activity) == listOf("Groceries", "Restaurants") })
        click(activity, "Restaurants")
        assertTrue(waitFor { activity.isFinishing })
        assertEquals(7L, categoryOnServer(id))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun parentCategoryOpensItsChildrenAndBackReturnsToTheTop() {
        val (activity, id) = open(parentCategoryId = 0)
        val before = categoryOnServer(id)
        assertTrue(waitFor { "Transport" in shown(activity) })
        val top = shown(activity)
        click(activity, "Transport")
        assertTrue(waitFor { shown(activity) == listOf("Fuel", "Public transport") })
        assertFalse(activity.isFinishing)
        assertEquals(before, categoryOnServer(id))
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { shown(activity) == top })
        assertFalse(activity.isFinishing)
    }
}
