/*
 * Category icon drawn as a white, centered font glyph on a background whose tint gives the
 * category color, at a fixed size chosen by IconType. setCategory takes one of three paths: custom
 * glyph and hex color, a child category style, or a parent style from CategoryRegistry. The last
 * two store a CategoryStyle and go through applyStyle. Highlighting then overrides the tint, and
 * requestLayout makes onMeasure read the new type's dimensions.
 */
package com.teltaren.android.designsystem

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Html
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.date.FontLoader
import app.res.styles.ColorRes2
import app.res.styles.DimenRes
import app.resources.ids.DrawableRes
import app.res.styles.StyleRes
import app.res.styles.Styleable

class CategoryIcon
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs, StyleRes.categoryIconStyle) {

    // Each size ties width and height dimension resources to a text size in sp, as
    // setTextSize(Float) takes it; typeId is compared with the XML type attribute.
    sealed class IconType(val typeId: Int, val width: Int, val height: Int, val iconSize: Float) {
        object Standard : IconType(0, DimenRes.categoryIconStandardWidth, DimenRes.categoryIconStandardHeight, 18f)
        object Medium : IconType(2,DimenRes.categoryIconMediumWidth, DimenRes.categoryIconMediumHeight, 18f)
        object Small : IconType(2, DimenRes.categoryIconSmallWidth, DimenRes.categoryIconSmallHeight, 12f)
        object Large : IconType(1, DimenRes.categoryIconLargeWidth, DimenRes.categoryIconLargeHeight, 24f)
    }

    // Reapplies the style on each assignment; when true, the hidden color replaces the category
    // color, even for a custom icon, whose text is kept.
    var hidden: Boolean = false
        set(value) {
            field = value
            applyStyle()
        }

    /** Keeps the text of a custom icon when a style is applied. */
    var custom: Boolean = false

    private var style: CategoryStyle = DefaultCategoryStyle
    private var type: IconType = IconType.Standard
    // Resolved from the current type on each measure, so a later change of type changes the
    // measured size.
    private val fixedWidth get() = computeWidth()
    private val fixedHeight get() = computeHeight()
    private val fixedPaddingBottom by lazy { computePaddingBottom() }

    companion object {}

    init {
        FontLoader.applyFont("fonts/BankinCategory.ttf", this)

        val styledAttrs = context.theme.obtainStyledAttributes(
            attrs,
            Styleable.categoryIcon,
            0, 0
        )

        try {
            val mode = styledAttrs.getInteger(
                Styleable.categoryIconType,
                IconType.Standard.typeId
            )

            // Only the Large typeId is recognised here; any other attribute value leaves the
            // Standard type.
            if (mode == IconType.Large.typeId)
                type = IconType.Large
        } finally {
            styledAttrs.recycle()
        }


        setTextColor(ContextCompat.getColor(
            context,
            android.R.color.white
        ))

        setTextSize(type.iconSize)
        setPadding(0, 0, 0, fixedPaddingBottom)
        gravity = Gravity.CENTER
        setBackgroundResource(
            DrawableRes.categoryIconBackground
        )
    }

    private fun applyStyle() {
        val cres: Int

        // A custom icon that is not hidden returns here, so the text and tint from setCustomIcon
        // stay untouched.
        if (hidden) {
            cres = ColorRes2.categoryHiddenColor
        } else if (custom) {
            return
        } else {
            cres = style.colorRes
        }

        if (!custom) {
            setText(style.labelRes)
        }

        val color = ContextCompat.getColor(context, cres)

        val drawable = background
        drawable.colorFilter =
            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    private fun computeHeight(): Int {
        return resources.getDimensionPixelSize(type.height)
    }

    private fun computePaddingBottom(): Int {
        return resources.getDimensionPixelSize(DimenRes.categoryIconPaddingBottom)
    }

    private fun computeWidth(): Int {
        return resources.getDimensionPixelSize(type.width)
    }

    // Goes through setCategory with isCategory 0, no highlight and the default Standard type, so
    // any earlier type is reset.
    fun setIcon(custom: Boolean, isParentCat: Long, icon: String, color: String) {
        setIconWithParent(custom, isParentCat, icon, color, 0L)
    }

    fun setIconWithParent(custom: Boolean, isParentCat: Long, icon: String, color: String, isCategory: Long) {
        setCategory(custom, isParentCat, icon, color, isCategory, false)
    }

    fun setIconColor(custom: Boolean, isParentCat: Long, icon: String, color: String, isCategory: Long, highlighted: Boolean) {
        setCategory(custom, isParentCat, icon, color, isCategory, highlighted)
    }

    /**
     * Shows a custom icon or the style of a category.
     *
     * @param type size variant of the icon
     * */
    fun setCategory(custom: Boolean, isParentCat: Long, icon: String, color: String, isCategory: Long, highlighted: Boolean, type : IconType = IconType.Standard) {
        // Example: custom false and isCategory 0 uses CategoryRegistry.styleFor(isParentCat); a
        // nonzero isCategory builds a child style from isParentCat instead; custom true skips the
        // stored style.
        this.type = type
        this.custom = custom
        if (custom) {
            setCustomIcon(icon, color, isCategory)
        } else if (isCategory != 0L) {
            setChildCategory(ChildCategory.create(isParentCat, custom))
        } else {
            setParentCategoryId(isParentCat)
        }
        // Runs after the style path so the highlighted color overrides the category tint.
        if (highlighted) {
            val drawable = background
            drawable.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(getContext(), ColorRes2.categoryHighlightedColor), PorterDuff.Mode.SRC_IN)
        }
        setTextSize(this.type.iconSize)
        // onMeasure takes its size from type, so a layout pass is needed before a changed type
        // shows.
        requestLayout()
    }

    // Leaves the stored style unchanged. A non-empty color is read as hex after a '#' prefix, e.g.
    // "1A2B3C" becomes "#1A2B3C", and Color.parseColor throws IllegalArgumentException for text it
    // cannot parse; an empty color or icon falls back to the registry style for isCategory.
    fun setCustomIcon(icon: String, color: String, isCategory: Long){
        if (color.isNotEmpty())
            background.colorFilter = PorterDuffColorFilter(Color.parseColor("#$color"), PorterDuff.Mode.SRC_IN)
        else
            background.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(
                context,
                CategoryRegistry.styleFor(isCategory).colorRes
            ), PorterDuff.Mode.SRC_IN)
        if (icon.isNotEmpty())
            // The icon is a hex code point turned into its glyph through an HTML character
            // reference, e.g. "e901" gives "&#xe901".
            text = Html.fromHtml("&#x$icon")
        else
            setText(CategoryRegistry.styleFor(isCategory).labelRes)
    }

    // Ignores the parent's measure specs and takes the current type's dimension pixel sizes, e.g.
    // Large uses the large width and height resources.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = fixedWidth
        val height = fixedHeight
        setMeasuredDimension(width, height)
    }

    // While custom is true and hidden is false, the style is stored but applyStyle returns before
    // showing it.
    fun setChildCategory(cat: ChildCategory) {
        style = cat
        applyStyle()
    }

    fun setParentCategoryId(id: Long) {
        style = CategoryRegistry.styleFor(id)
        applyStyle()
    }
}
