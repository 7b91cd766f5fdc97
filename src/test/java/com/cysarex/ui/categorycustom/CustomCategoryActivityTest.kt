/*
 * Drives the custom category screen under Robolectric against SignedInApp's server: creating a
 * category, creating a sub-category with an icon picked from a pager list, refusing a bad name,
 * and a delete that fails once the server is stopped. The tests that create a category check both
 * the server's record and the CategorySyncRepository taken from Koin, so a category stored on only
 * one side fails. Asynchronous work is awaited by polling with waitFor.
 */
package com.cysarex.ui.categorycustom

import android.app.Activity
import android.content.DialogInterface
import android.text.SpannedString
import androidx.appcompat.app.AlertDialog
import app.category.data.CategorySyncRepository
import app.category2.CategoryResources
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.SignedInApp.waitFor
import com.teltaren.android.designsystem.BkButton
import com.teltaren.android.designsystem.BkTextInput
import com.teltaren.android.designsystem.CategoryIcon
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CustomCategoryActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** The user names a new category and creates it: it is stored on the server and locally, and the screen closes OK. */
    @Test
    fun createdCategoryIsStoredOnServerAndLocally() {
        SignedInApp.start()
        SignedInApp.fetchAccounts()
        val activity = Robolectric.buildActivity(CustomCategoryActivity::class.java,
            CustomCategoryActivity.createIntent(GlobalContext.get().get())).setup().get()
        val create = activity.findViewById<BkButton>(R.id.button_create)!!
        // With no name typed, the create button starts disabled; typing a name enables it only
        // after the screen's check runs, hence the wait.
        assertTrue(!create.isEnabled)
        activity.findViewById<BkTextInput>(R.id.text_input_name)!!.text = "Pets 2"
        assertTrue(SignedInApp.waitFor { create.isEnabled })
        create.performClick()
        assertTrue(SignedInApp.waitFor { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Pets 2", shadowOf(activity).resultIntent.getStringExtra("extra:name"))

        // single() also proves that only one category reached the server: a duplicate record fails
        // here.
        val server = SignedInApp.records("categories").values.single()
        assertEquals("Pets 2", server.get("name").asString)
        // The colour goes as six hex digits, as the screen hands it back.
        assertEquals(shadowOf(activity).resultIntent.getStringExtra("extra:parentColor"), server.get("color").asString)
        // The local store is read by the id the server gave, so the category must be saved locally
        // under that id.
        val local = GlobalContext.get().get<CategorySyncRepository>().getCategory(server.get("id").asLong)
        assertEquals("Pets 2", local?.name)
    }

    /** Under Food (168) the user picks an icon in the pager and names the sub-category: the server takes it with that icon. */
    @Test
    fun subcategoryUnderFoodTakesTheIconPickedInThePager() {
        SignedInApp.start()
        SignedInApp.fetchAccounts()
        val activity = Robolectric.buildActivity(CustomCategoryActivity::class.java,
            CustomCategoryActivity.createIntent(GlobalContext.get().get(), parentId = 168)).setup().get()
        assertTrue(waitFor { (Screen.shownList(activity)?.childCount ?: 0) > 6 })
        // Child index 7 is picked; its glyph text, read before the click, is what the header icon
        // must show afterwards.
        val picked = Screen.shownList(activity)!!.getChildAt(7)
        val glyph = picked.findViewById<CategoryIcon>(R.id.category_icon)!!.text.toString()
        picked.performClick()
        assertTrue(waitFor { activity.findViewById<CategoryIcon>(R.id.category_icon)!!.text.toString() == glyph })
        activity.findViewById<BkTextInput>(R.id.text_input_name)!!.text = "Bakery"
        val create = activity.findViewById<BkButton>(R.id.button_create)!!
        assertTrue(waitFor { create.isEnabled })
        create.performClick()
        assertTrue(waitFor { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        val server = SignedInApp.records("categories").values.single()
        assertEquals(168L, server.get("parent_id").asLong)
        // The server holds the icon's id, not its glyph, so the glyph is mapped through
        // CategoryResources.iconIdOf before the comparison.
        assertEquals(CategoryResources.iconIdOf(SpannedString.valueOf(glyph)), server.get("picto").asString)
        assertEquals("Bakery", GlobalContext.get().get<CategorySyncRepository>().getCategory(server.get("id").asLong)?.name)
    }

    /** A name with special characters shows the error and keeps the button off. */
    @Test
    fun nameWithSpecialCharactersIsRefused() {
        SignedInApp.start()
        val activity = Robolectric.buildActivity(CustomCategoryActivity::class.java,
            CustomCategoryActivity.createIntent(GlobalContext.get().get())).setup().get()
        val input = activity.findViewById<BkTextInput>(R.id.text_input_name)!!
        // The name holds < and >; the error appears only once the screen has checked the text,
        // which the wait polls for.
        input.text = "Pets <script>"
        assertTrue(SignedInApp.waitFor { input.error != null })
        assertEquals(activity.getString(R.string.custom_category_special_characters_error), input.error.toString())
        assertTrue(!activity.findViewById<BkButton>(R.id.button_create)!!.isEnabled)
    }

    /** The user deletes a sub-category while the server cannot be reached: the error shows and the category stays. */
    @Test
    fun categoryStaysWhenItsDeleteFails() {
        SignedInApp.start()
        // The sub-category is created directly through the server's API, and fetchAccounts then
        // brings it into the local store, as the assertion on its name confirms.
        val id = SignedInApp.call("POST", "/v2/categories/custom",
            """{"name":"Bakery","parent_id":168,"color":"FF0000","picto":"bakery"}""")["id"].asLong
        SignedInApp.fetchAccounts()
        val categories = GlobalContext.get().get<CategorySyncRepository>()
        assertEquals("Bakery", categories.getCategory(id)?.name)
        val activity = Robolectric.buildActivity(CustomCategoryActivity::class.java, CustomCategoryActivity.createIntent(
            GlobalContext.get().get(), categoryId = id, parentId = 168, name = "Bakery")).setup().get()
        // The server is stopped only after the screen is built, so the screen's setup succeeds and
        // only the delete request fails.
        SignedInApp.stopServer()
        // The menu item opens a confirmation dialog, and its positive button sends the delete.
        shadowOf(activity).clickMenuItem(R.id.menuitem_categories_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { Screen.shows(activity, activity.getString(R.string.custom_category_error)) })
        // The local category keeps its name, so the failed delete leaves the store as it was.
        assertEquals("Bakery", categories.getCategory(id)?.name)
    }
}
