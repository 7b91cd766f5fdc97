package com.cysarex.ui.categorycustom

import android.app.Activity
import app.category.data.CategorySyncRepository
import com.cysarex.R
import com.cysarex.SignedInApp
import com.teltaren.android.designsystem.BkButton
import com.teltaren.android.designsystem.BkTextInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
        assertTrue(!create.isEnabled)
        activity.findViewById<BkTextInput>(R.id.text_input_name)!!.text = "Pets 2"
        assertTrue(SignedInApp.waitFor { create.isEnabled })
        create.performClick()
        assertTrue(SignedInApp.waitFor { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Pets 2", shadowOf(activity).resultIntent.getStringExtra("extra:name"))

        val server = SignedInApp.records("categories").values.single()
        assertEquals("Pets 2", server.get("name").asString)
        // The colour goes as six hex digits, as the screen hands it back.
        assertEquals(shadowOf(activity).resultIntent.getStringExtra("extra:parentColor"), server.get("color").asString)
        val local = GlobalContext.get().get<CategorySyncRepository>().getCategory(server.get("id").asLong)
        assertEquals("Pets 2", local?.name)
    }

    /** A name with special characters shows the error and keeps the button off. */
    @Test
    fun nameWithSpecialCharactersIsRefused() {
        SignedInApp.start()
        val activity = Robolectric.buildActivity(CustomCategoryActivity::class.java,
            CustomCategoryActivity.createIntent(GlobalContext.get().get())).setup().get()
        val input = activity.findViewById<BkTextInput>(R.id.text_input_name)!!
        input.text = "Pets <script>"
        assertTrue(SignedInApp.waitFor { input.error != null })
        assertEquals(activity.getString(R.string.custom_category_special_characters_error), input.error.toString())
        assertTrue(!activity.findViewById<BkButton>(R.id.button_create)!!.isEnabled)
    }
}
