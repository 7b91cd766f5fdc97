/*
 * Builds a Material card holding a banner layout with icon, title, description, a close button and
 * a next button. The card switches between a compact and an expanded arrangement. Both constraint
 * sets are cloned from the freshly inflated container; the expanded one also pins the description
 * 16dp below the top. XML attributes pick the arrangement and the button visibility. Kotlin runs
 * property initializers and init blocks in textual order, so the order inflate, then constraint
 * sets, then attribute handling is required. Public setters fill in the text, icon and click
 * handlers.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.graphics.Bitmap
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.res.AttrRes
import app.res.styles.IdRes
import app.res.LayoutRes
import app.res.styles.StyleRes
import app.res.styles.Styleable
import app.res.styles.dpToPx
import app.util.bindView
import com.google.android.material.card.MaterialCardView

class BkBannerCard(context: Context, attrs: AttributeSet) :
    MaterialCardView(context, attrs, AttrRes.primaryId) {

    private val container: ConstraintLayout by bindView<ConstraintLayout>(IdRes.container)
    val icon: ImageView by bindView<ImageView>(IdRes.icon)
    private val title: TextView by bindView<TextView>(IdRes.title)
    private val description: TextView by bindView<TextView>(IdRes.description)
    private val close: ImageView by bindView<ImageView>(IdRes.close)
    private val next: ImageView by bindView<ImageView>(IdRes.next)
    /**
     * Holds the arrangement last applied by setSize.
     */
    private var size: BannerStyle = BannerStyle.CompactStyle

    /**
     * Inflation must happen before the constraint sets below, because they clone the container's
     * constraints as inflated.
     */
    init {
        View.inflate(context, LayoutRes.bannerCard, this)
    }

    private val compactConstraints: ConstraintSet = ConstraintSet().apply {
        clone(container)
    }

    private val expandedConstraints: ConstraintSet = ConstraintSet().apply {
        clone(container)

        connect(
            IdRes.description,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID, ConstraintSet.TOP,
            dpToPx(16)
        )
    }

    /**
     * Runs after both constraint sets exist, since setSize applies one of them to the container.
     */
    init {
        val bannerStyles = BannerStyle.CompactStyle

        context.theme.obtainStyledAttributes(attrs, Styleable.BkBannerCard, 0, 0).apply {
            try {
                // Only the value 0 selects the expanded style; the default 1 and any other number
                // fall back to compact, so size=5 gives compact.
                val size = getInteger(Styleable.BkBannerCard_size, bannerStyles.value)

                setSize(
                    if (size == BannerStyle.ExpandedStyle.value) BannerStyle.ExpandedStyle
                    else bannerStyles
                )

                val showClose = getBoolean(Styleable.BkBannerCard_showClose, false)
                val showNext = getBoolean(Styleable.BkBannerCard_showNext, false)

                // The next arrow is shown only when close is hidden. For example, showClose=true
                // with showNext=true shows close and hides next.
                updateButtonVisibility(showClose, showNext)
            } finally {
                recycle()
            }
        }
    }

    fun setTextColor(color: Int) {
        title.setTextColor(color)
        description.setTextColor(color)
    }

    /**
     * This overload takes a Kotlin lambda and attaches it to the inner container, not to the card
     * itself.
     */
    fun setOnClickListener(onClickListener: () -> Unit) {
        container.setOnClickListener { onClickListener.invoke() }
    }

    fun setOnCloseListener(onCloseListener: () -> Unit) {
        close.setOnClickListener { onCloseListener.invoke() }
    }

    fun setTitle(titleRes: String) {
        this.title.text = titleRes
    }

    fun setTitle(titleRes: Int) {
        this.title.setText(titleRes)
    }

    @JvmOverloads
    fun setDescription(descriptionRes: String, isHtml: Boolean = false) {
        this.description.text =
            if (isHtml) Html.fromHtml(descriptionRes) else descriptionRes
    }

    fun setDescription(descriptionRes: Int) {
        this.description.setText(descriptionRes)
    }

    fun setIcon(iconRes: Bitmap) {
        this.icon.setImageBitmap(iconRes)
    }

    fun setIcon(@androidx.annotation.DrawableRes iconRes: Int) {
        this.icon.setImageResource(iconRes)
    }

    private fun updateButtonVisibility(showClose: Boolean, showNext: Boolean) {
        close.visibility = if (showClose) VISIBLE else GONE
        next.visibility = if (!showClose && showNext) VISIBLE else GONE
    }

    /**
     * Applies the chosen constraint set, then the style's title visibility and description text
     * appearance. The expanded style hides the title.
     */
    private fun setSize(size: BannerStyle) {
        this@BkBannerCard.size = size

        when (size) {
            is BannerStyle.CompactStyle -> compactConstraints
            is BannerStyle.ExpandedStyle -> expandedConstraints
        }.also { it.applyTo(container) }

        title.visibility = this.size.titleVisibility

        description.setTextAppearance(this.size.descriptionAppearance)
    }

    /**
     * value is the integer matched against the size attribute in init.
     */
    sealed class BannerStyle(
        val value: Int,
        val titleVisibility: Int,
        @androidx.annotation.StyleRes val descriptionAppearance: Int
    ) {
        object CompactStyle : BannerStyle(
            1, View.VISIBLE, StyleRes.compactBannerDescription
        )

        object ExpandedStyle : BannerStyle(
            0, View.GONE, StyleRes.expandedBannerDescription
        )
    }
}
