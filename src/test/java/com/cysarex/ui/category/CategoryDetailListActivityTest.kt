package com.cysarex.ui.category

import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.cysarex.R
import com.cysarex.SignedInApp
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoryDetailListActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** The older category screen: a budget changed on the bar and then left with back stays open until the update's reply. */
    @Test
    fun backAfterABudgetChangeWaitsForTheUpdate() {
        val app = SignedInApp.start()
        val intent = Intent(app, CategoryDetailListActivity::class.java).putExtra("accountId", longArrayOf(1))
            .putExtra("id", 5L).putExtra("name", "Courses").putExtra("month", System.currentTimeMillis())
        val screen = SignedInApp.open(CategoryDetailListActivity::class.java, intent)
        // A press past the bar's right end raises the budget by one
        screen.findViewById<View>(R.id.progressLayout)!!
            .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100_000f, 1f, 0))
        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(screen.isFinishing)
    }
}
