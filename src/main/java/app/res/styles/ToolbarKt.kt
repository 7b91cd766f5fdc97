/*
 * Provides Activity and AppBarLayout extension helpers for toolbars. setupToolbarRes and
 * setupToolbarWithoutTitle both delegate to setupToolbar, which finds the Toolbar by id, installs
 * it as the support action bar, configures an optional tinted back arrow and the subtitle, and
 * then runs the caller's action. updateToolbarText changes the text of an existing toolbar in
 * place. linkAppBarToList ties the app bar's lifted state to the scroll position of a list.
 */
package app.res.styles

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

fun AppBarLayout.linkAppBarToList(list: RecyclerView) {
    // Starts expanded; the scroll listener then only changes the lifted state.
    setExpanded(true)
    list.addOnScrollListener(object: RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // canScrollVertically(-1) is true whenever the list is scrolled away from its top, so
            // the bar lifts on scroll and drops again once the list is back at the top.
            setLifted(list.canScrollVertically(-1))
            super.onScrolled(recyclerView, dx, dy)
        }
    })
}

fun AppCompatActivity.setupToolbarRes(
    @IdRes toolbar: Int,
    @StringRes title: Int,
    showBackButton: Boolean = false,
    @DrawableRes backArrow: Int = RDrawable.NAVIGATION_ICON,
    @ColorRes arrowTint: Int = RColor.TOOLBAR_TINT,
    action: ActionBar.() -> Unit = { }
) {
    // Resolves the string resource first; the subtitle keeps its default empty value.
    setupToolbar(
        toolbar = toolbar,
        title = getString(title),
        showBackButton = showBackButton,
        backArrow = backArrow,
        arrowTint = arrowTint,
        action = action
    )
}

fun AppCompatActivity.setupToolbar(
    @IdRes toolbar: Int,
    title: String,
    showBackButton: Boolean = false,
    @DrawableRes backArrow: Int = RDrawable.NAVIGATION_ICON,
    @ColorRes arrowTint: Int = RColor.TOOLBAR_TINT,
    action: ActionBar.() -> Unit = { },
    subtitle: String = ""
) {
    // Fails with NullPointerException if the id matches no view in this activity.
    val bar = findViewById<Toolbar>(toolbar)!!
    // The title is set on the Toolbar before it becomes the support action bar.
    bar.setTitle(title)
    setSupportActionBar(bar)
    supportActionBar?.run {
        setDisplayHomeAsUpEnabled(showBackButton)
        // The arrow drawable is loaded and tinted only when the back button is shown; otherwise
        // the default indicator stays.
        if (showBackButton) {
            val drawable = ContextCompat.getDrawable(this@setupToolbar, backArrow)
            val tint = ContextCompat.getColor(this@setupToolbar, arrowTint)

            drawable?.setTint(tint)
            setHomeAsUpIndicator(drawable)
        }
        setSubtitle(subtitle)
        // Runs last, so anything the action sets overrides the configuration above.
        action()
    }
}

fun AppCompatActivity.setupToolbarWithoutTitle(
    @IdRes toolbar: Int,
    showBackButton: Boolean = false,
    @DrawableRes backArrow: Int = RDrawable.NAVIGATION_ICON,
    @ColorRes arrowTint: Int = RColor.TOOLBAR_TINT,
    action: ActionBar.() -> Unit = { }
) {
    // Passes arguments by position, so their order must follow setupToolbar's parameters; subtitle
    // stays empty.
    setupToolbar(
        toolbar,
        "",
        showBackButton,
        backArrow,
        arrowTint,
        action
    )
}

fun AppCompatActivity.updateToolbarText(
    @IdRes toolbar: Int,
    title: String? = null,
    subtitle: String? = null
) {
    val bar = findViewById<Toolbar>(toolbar)!!
    // A null argument keeps the current text, e.g. updateToolbarText(id, subtitle = "2 items")
    // changes only the subtitle, while an empty string clears it.
    bar.title = title ?: bar.title
    bar.subtitle = subtitle ?: bar.subtitle
}
