/*
 * Defines the fixed text sizes in sp and the spacings, paddings, radii, borders, elevations and
 * icon sizes in dp that the Compose screens read, either by importing a top-level val or through
 * the Dimens object. Most top-level vals declared before the spacing groups have a Dimens property
 * of the same name whose getter reads them, so a value changed there shows under both spellings.
 * The other Dimens members and the top-level spacing groups each hold their own literal, so equal
 * numbers under different names are independent and must be edited one by one. Only Dimens.dp
 * computes anything, from the system display density.
 */
package app.credit.products

import android.content.res.Resources
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 32.sp
 */
public val fontSize32b: TextUnit = 32.sp

/**
 * 26.sp
 */
public val fontSize26: TextUnit = 26.sp

/**
 * 28.sp
 */
public val fontSize28: TextUnit = 28.sp

/**
 * 23.sp
 */
public val fontSize23: TextUnit = 23.sp

/**
 * 24.sp
 */
public val fontSize24b: TextUnit = 24.sp

/**
 * 18.sp
 */
public val fontSize18a: TextUnit = 18.sp

/**
 * 20.sp
 */
public val fontSize20b: TextUnit = 20.sp

/**
 * 16.sp
 */
public val fontSize16a: TextUnit = 16.sp

/**
 * 16.sp
 */
public val fontSize16h: TextUnit = 16.sp

/**
 * 12.sp
 */
public val fontSize12a: TextUnit = 12.sp

/**
 * 64.dp
 */
public val spacing64b: Dp = 64.dp

/**
 * 24.dp
 */
public val spacing24b: Dp = 24.dp

/**
 * 16.dp
 */
public val spacing16d: Dp = 16.dp

/**
 * 24.sp
 */
public val fontSize24c: TextUnit = 24.sp

/**
 * 18.sp
 */
public val fontSize18c: TextUnit = 18.sp

/**
 * 20.sp
 */
public val fontSize20d: TextUnit = 20.sp

/**
 * 16.sp
 */
public val fontSize16c: TextUnit = 16.sp

/**
 * 16.sp
 */
public val fontSize16j: TextUnit = 16.sp

/**
 * 14.sp
 */
public val fontSize14b: TextUnit = 14.sp

/**
 * 16.sp
 */
public val fontSize16k: TextUnit = 16.sp

/**
 * 12.sp
 */
public val fontSize12b: TextUnit = 12.sp

/**
 * 16.sp
 */
public val fontSize16l: TextUnit = 16.sp

/**
 * 10.sp
 */
public val fontSize10b: TextUnit = 10.sp

/**
 * 16.sp
 */
public val fontSize16i: TextUnit = 16.sp

/**
 * 10.sp
 */
public val fontSize10a: TextUnit = 10.sp

/**
 * 10.sp
 */
public val fontSize10c: TextUnit = 10.sp

/**
 * 24.sp
 */
public val fontSize24c2: TextUnit = 24.sp

/**
 * 32.dp
 */
public val spacing32b: Dp = 32.dp

/**
 * 18.sp
 */
public val fontSize18b: TextUnit = 18.sp

/**
 * 16.dp
 */
public val spacing16c: Dp = 16.dp

/**
 * 22.sp
 */
public val fontSize22: TextUnit = 22.sp

/**
 * 5.dp
 */
public val spacing5: Dp = 5.dp

/**
 * 16.sp
 */
public val fontSize16b: TextUnit = 16.sp

/**
 * 32.dp
 */
public val spacing32a: Dp = 32.dp

/**
 * 20.sp
 */
public val fontSize20c: TextUnit = 20.sp

/**
 * 4.dp
 */
public val spacing4a: Dp = 4.dp

/**
 * 14.sp
 */
public val fontSize14a: TextUnit = 14.sp

/**
 * 64.dp
 */
public val spacing64a: Dp = 64.dp

/**
 * 16.sp
 */
public val fontSize16d: TextUnit = 16.sp

/**
 * 24.dp
 */
public val spacing24a: Dp = 24.dp

/**
 * 18.sp
 */
public val fontSize18f: TextUnit = 18.sp

/**
 * 16.dp
 */
public val spacing16a: Dp = 16.dp

/**
 * 16.sp
 */
public val fontSize16f: TextUnit = 16.sp

/**
 * 8.dp
 */
public val spacing8a: Dp = 8.dp

/**
 * 16.sp
 */
public val fontSize16g: TextUnit = 16.sp

/**
 * 14.sp
 */
public val fontSize14c: TextUnit = 14.sp

/**
 * 12.sp
 */
public val fontSize12c: TextUnit = 12.sp

/**
 * 4.dp
 */
public val spacing4b: Dp = 4.dp

/**
 * 44.sp
 */
public val fontSize44: TextUnit = 44.sp

/**
 * 2.dp
 */
public val spacing2: Dp = 2.dp

/**
 * 36.sp
 */
public val fontSize36a: TextUnit = 36.sp

/**
 * 1.dp
 */
public val spacing0: Dp = 0.dp
/**
 * Dimens.spacing1 forwards here; spacing0 just above has no Dimens counterpart, so it can only be
 * reached by importing the top-level name.
 */
public val spacing1: Dp = 1.dp

/**
 * 40.sp
 */
public val fontSize40: TextUnit = 40.sp

/**
 * 64.dp
 */
public val spacing64c: Dp = 64.dp

/**
 * 33.sp
 */
public val fontSize33: TextUnit = 33.sp

/**
 * 18.sp
 */
public val fontSize18d: TextUnit = 18.sp

/**
 * 16.dp
 */
public val spacing16b: Dp = 16.dp

/**
 * 8.dp
 */
public val spacing8b: Dp = 8.dp

/**
 * 32.sp
 */
public val fontSize32a: TextUnit = 32.sp

/**
 * 30.sp
 */
public val fontSize30: TextUnit = 30.sp

/**
 * 24.sp
 */
public val fontSize24a: TextUnit = 24.sp

/**
 * 20.sp
 */
public val fontSize20a: TextUnit = 20.sp

/**
 * 18.sp
 */
public val fontSize18e: TextUnit = 18.sp

/**
 * 16.sp
 */
public val fontSize16e: TextUnit = 16.sp

/**
 * 48.sp
 */
public val fontSize48: TextUnit = 48.sp

/**
 * 36.sp
 */
public val fontSize36b: TextUnit = 36.sp

/**
 * 29.sp
 */
public val fontSize29: TextUnit = 29.sp

/**
 * The sizes above under one name, as the screens read them (`Dimens.spacing16a`), and the named
 * spacings, paddings, radii and icon sizes of the screens, in dp.
 */
/**
 * Spacing names that the home sheets import at top level; same values as the Dimens members
 * itemSpacing, screenPadding, sectionSpacing, sheetHorizontalPadding, descriptionSpacing and spacingS.
 */
public val itemSpacing: Dp = 8.dp
/**
 * None of these reads a Dimens member; each is its own literal, so outerSpacing and
 * Dimens.screenPadding (both 16dp), or sectionPadding and Dimens.sectionSpacing (both 24dp), stay
 * equal only while both are edited together. Where a name also exists in Dimens, such as
 * itemSpacing or sheetHorizontalPadding, the import decides which declaration a screen gets.
 */
public val outerSpacing: Dp = 16.dp
public val sectionPadding: Dp = 24.dp
public val sheetPadding: Dp = 24.dp
public val sheetHorizontalPadding: Dp = 24.dp
public val titleSpacing: Dp = 8.dp
public val gapS: Dp = 8.dp
public val checkboxSpacing: Dp = 8.dp
public val buttonSpacing: Dp = 12.dp
public val buttonTopSpacing: Dp = 24.dp
public val radiusBody: Dp = 16.dp
/**
 * Names that the tab rows (app.ui2.TabRow, headerdate.IntervalTabs) import at top level; the radius
 * and small icon match Dimens.cornerRadius and Dimens.iconSmall.
 */
public val cornerRadius: Dp = 8.dp
/**
 * tabIndicatorRadius equals cornerRadius at 8dp but is a separate literal, so the indicator and
 * the tab shape can be changed apart; paddingSmall, paddingMedium and defaultPadding are likewise
 * independent of the Dimens paddings.
 */
public val tabIndicatorRadius: Dp = 8.dp
public val iconSizeSmall: Dp = 16.dp
public val paddingSmall: Dp = 8.dp
public val paddingMedium: Dp = 16.dp
public val defaultPadding: Dp = 16.dp
/** Rounded ends of the 16dp progress bars (app.ui2.SegmentedProgressBar, ProgressRing). */
public val progressCornerRadius: Dp = 8.dp

/**
 * The letter-suffixed properties at the top are getters without a backing field that read the
 * top-level val on each access; everything after them is a stored constant. Some names exist both
 * here and at top level (itemSpacing, cornerRadius, sheetHorizontalPadding, cardPadding,
 * spacing24); an unqualified use outside Dimens resolves to the top-level val, while Dimens.name
 * reads the member.
 */
object Dimens {
    /**
     * The package-qualified name is required: inside Dimens a bare fontSize32b resolves to this
     * property itself, so the getter would call itself until the stack overflows. Every forwarder
     * down to fontSize29 relies on this.
     */
    val fontSize32b: TextUnit get() = app.credit.products.fontSize32b
    val fontSize26: TextUnit get() = app.credit.products.fontSize26
    val fontSize28: TextUnit get() = app.credit.products.fontSize28
    val fontSize23: TextUnit get() = app.credit.products.fontSize23
    val fontSize24b: TextUnit get() = app.credit.products.fontSize24b
    val fontSize18a: TextUnit get() = app.credit.products.fontSize18a
    val fontSize20b: TextUnit get() = app.credit.products.fontSize20b
    val fontSize16a: TextUnit get() = app.credit.products.fontSize16a
    val fontSize16h: TextUnit get() = app.credit.products.fontSize16h
    val fontSize12a: TextUnit get() = app.credit.products.fontSize12a
    val spacing64b: Dp get() = app.credit.products.spacing64b
    val spacing24b: Dp get() = app.credit.products.spacing24b
    val spacing16d: Dp get() = app.credit.products.spacing16d
    val fontSize24c: TextUnit get() = app.credit.products.fontSize24c
    val fontSize18c: TextUnit get() = app.credit.products.fontSize18c
    val fontSize20d: TextUnit get() = app.credit.products.fontSize20d
    val fontSize16c: TextUnit get() = app.credit.products.fontSize16c
    val fontSize16j: TextUnit get() = app.credit.products.fontSize16j
    val fontSize14b: TextUnit get() = app.credit.products.fontSize14b
    val fontSize16k: TextUnit get() = app.credit.products.fontSize16k
    val fontSize12b: TextUnit get() = app.credit.products.fontSize12b
    val fontSize16l: TextUnit get() = app.credit.products.fontSize16l
    val fontSize10b: TextUnit get() = app.credit.products.fontSize10b
    val fontSize16i: TextUnit get() = app.credit.products.fontSize16i
    val fontSize10a: TextUnit get() = app.credit.products.fontSize10a
    val fontSize10c: TextUnit get() = app.credit.products.fontSize10c
    /**
     * fontSize24c2 reads its own top-level val, not fontSize24c, although both are 24sp.
     */
    val fontSize24c2: TextUnit get() = app.credit.products.fontSize24c2
    val spacing32b: Dp get() = app.credit.products.spacing32b
    val fontSize18b: TextUnit get() = app.credit.products.fontSize18b
    val spacing16c: Dp get() = app.credit.products.spacing16c
    val fontSize22: TextUnit get() = app.credit.products.fontSize22
    val spacing5: Dp get() = app.credit.products.spacing5
    val fontSize16b: TextUnit get() = app.credit.products.fontSize16b
    val spacing32a: Dp get() = app.credit.products.spacing32a
    val fontSize20c: TextUnit get() = app.credit.products.fontSize20c
    val spacing4a: Dp get() = app.credit.products.spacing4a
    val fontSize14a: TextUnit get() = app.credit.products.fontSize14a
    val spacing64a: Dp get() = app.credit.products.spacing64a
    val fontSize16d: TextUnit get() = app.credit.products.fontSize16d
    val spacing24a: Dp get() = app.credit.products.spacing24a
    val fontSize18f: TextUnit get() = app.credit.products.fontSize18f
    val spacing16a: Dp get() = app.credit.products.spacing16a
    val fontSize16f: TextUnit get() = app.credit.products.fontSize16f
    val spacing8a: Dp get() = app.credit.products.spacing8a
    val fontSize16g: TextUnit get() = app.credit.products.fontSize16g
    val fontSize14c: TextUnit get() = app.credit.products.fontSize14c
    val fontSize12c: TextUnit get() = app.credit.products.fontSize12c
    val spacing4b: Dp get() = app.credit.products.spacing4b
    val fontSize44: TextUnit get() = app.credit.products.fontSize44
    val spacing2: Dp get() = app.credit.products.spacing2
    val fontSize36a: TextUnit get() = app.credit.products.fontSize36a
    val spacing1: Dp get() = app.credit.products.spacing1
    val fontSize40: TextUnit get() = app.credit.products.fontSize40
    val spacing64c: Dp get() = app.credit.products.spacing64c
    val fontSize33: TextUnit get() = app.credit.products.fontSize33
    val fontSize18d: TextUnit get() = app.credit.products.fontSize18d
    val spacing16b: Dp get() = app.credit.products.spacing16b
    val spacing8b: Dp get() = app.credit.products.spacing8b
    val fontSize32a: TextUnit get() = app.credit.products.fontSize32a
    val fontSize30: TextUnit get() = app.credit.products.fontSize30
    val fontSize24a: TextUnit get() = app.credit.products.fontSize24a
    val fontSize20a: TextUnit get() = app.credit.products.fontSize20a
    val fontSize18e: TextUnit get() = app.credit.products.fontSize18e
    val fontSize16e: TextUnit get() = app.credit.products.fontSize16e
    val fontSize48: TextUnit get() = app.credit.products.fontSize48
    val fontSize36b: TextUnit get() = app.credit.products.fontSize36b
    val fontSize29: TextUnit get() = app.credit.products.fontSize29

    /**
     * From here on every member is a stored literal that no top-level val feeds. Several names
     * carry one number; for example, spaceSmall, spacingS, spacingSmall, smallSpacing and
     * itemSpacing are each 8dp, so keeping them equal means editing each one.
     */
    val SPACING_16: Dp = 16.dp
    @get:JvmName("getCapitalSpacingXS") val SpacingXS: Dp = 4.dp
    @get:JvmName("getCapitalSpacingXL") val SpacingXL: Dp = 32.dp
    /**
     * SpacingXXL needs no rename: its getter getSpacingXXL differs in case from getSpacingXXl of
     * spacingXXl, and JVM names are case-sensitive.
     */
    val SpacingXXL: Dp = 48.dp
    val SpacingXXXL: Dp = 64.dp
    val spaceXXSmall: Dp = 2.dp
    val spaceXSmall: Dp = 4.dp
    val spaceSmall: Dp = 8.dp
    val spaceMedium: Dp = 16.dp
    val spaceLarge: Dp = 24.dp
    /**
     * A function, so callers write spacingTiny(); it returns 2dp like spaceXXSmall.
     */
    fun spacingTiny(): Dp = 2.dp
    val spacingXs: Dp = 4.dp
    val spacingXS: Dp = 4.dp
    val spacingXSmall: Dp = 4.dp
    val spacingS: Dp = 8.dp
    val spacingSmall: Dp = 8.dp
    /**
     * A function may share its name with the property above: Dimens.spacingSmall reads the val,
     * Dimens.spacingSmall() calls this, and on the JVM they are getSpacingSmall and spacingSmall,
     * so nothing clashes. The two hold separate 8dp literals; contentSpacing, badgeCornerRadius,
     * iconSize and spacing follow the same pattern.
     */
    fun spacingSmall(): Dp = 8.dp
    val spacingM: Dp = 16.dp
    val spacingMedium: Dp = 16.dp
    val spacingL: Dp = 24.dp
    val spacingLarge: Dp = 24.dp
    val spacingXL: Dp = 32.dp
    val spacingXXl: Dp = 48.dp
    val spacing4: Dp = 4.dp
    val spacing8: Dp = 8.dp
    val spacing12: Dp = 12.dp
    val spacing16: Dp = 16.dp
    val spacing16e: Dp = 16.dp
    val spacing24: Dp = 24.dp
    val spacing44c: Dp = 44.dp
    val spacing64: Dp = 64.dp
    /**
     * spacing_1 is a stored 1dp, separate from spacing1, which forwards to the top-level val;
     * spacing_4a, spacing_8a, spacing_16a and spacing_16c likewise do not read spacing4a,
     * spacing8a, spacing16a or spacing16c.
     */
    val spacing_1: Dp = 1.dp
    val spacing_4a: Dp = 4.dp
    val spacing_8a: Dp = 8.dp
    val spacing_16a: Dp = 16.dp
    val spacing_16c: Dp = 16.dp
    val xlarge32: Dp = 32.dp
    val thirtySixDp: Dp = 36.dp
    /**
     * fontSize4 and fontSize24d are typed Dp, so they are accepted where a Dp is expected, such as
     * a size or padding, and not where a TextUnit is.
     */
    val fontSize4: Dp = 4.dp
    val fontSize24d: Dp = 24.dp
    val smallSpacing: Dp = 8.dp
    val itemSpacing: Dp = 8.dp
    val innerSpacing: Dp = 8.dp
    val contentSpacing: Dp = 8.dp
    fun contentSpacing(): Dp = 8.dp
    val columnSpacing: Dp = 8.dp
    val cardSpacing: Dp = 8.dp
    val actionsSpacing: Dp = 8.dp
    val horizontalSpacing: Dp = 8.dp
    val verticalSpacing: Dp = 8.dp
    val iconSpacing: Dp = 8.dp
    val iconTextSpacing: Dp = 8.dp
    val textSpacing: Dp = 4.dp
    val descriptionSpacing: Dp = 8.dp
    val bottomSpacerHeight: Dp = 16.dp
    val textHorizontalPadding: Dp = 16.dp
    val textButtonStartPadding: Dp = 8.dp
    val ctaSpacing: Dp = 16.dp
    val sectionSpacing: Dp = 24.dp
    val spacingBottom: Dp = 16.dp
    val spacingEnd: Dp = 16.dp
    val spacingTextEnd: Dp = 8.dp
    val bottomSpacing: Dp = 16.dp
    val spacerHeight: Dp = 16.dp
    /**
     * These 16dp paddings are all separate constants: changing screenPadding does not move
     * horizontalPadding, cardPadding or the top-level outerSpacing.
     */
    val contentPadding: Dp = 16.dp
    val cardPadding: Dp = 16.dp
    val cardContentPadding: Dp = 16.dp
    val itemPadding: Dp = 16.dp
    val pagePadding: Dp = 16.dp
    val screenPadding: Dp = 16.dp
    val screenHorizontalPadding: Dp = 16.dp
    val horizontalPadding: Dp = 16.dp
    val sidePadding: Dp = 16.dp
    val headerPadding: Dp = 16.dp
    val tabsPadding: Dp = 16.dp
    val dividerPadding: Dp = 16.dp
    /**
     * Dimens.sheetHorizontalPadding and the top-level sheetHorizontalPadding are both 24dp but
     * separate declarations.
     */
    val sheetHorizontalPadding: Dp = 24.dp
    val sheetBottomPadding: Dp = 24.dp
    val noticeTopPadding: Dp = 16.dp
    val pagerEndPadding: Dp = 16.dp
    val itemBottomPadding: Dp = 8.dp
    val rowIndent: Dp = 16.dp
    val waveMargin: Dp = 16.dp
    val illustrationOffset: Dp = 16.dp
    val thumbOffset: Dp = 4.dp
    val ctaPadding: Dp = 16.dp
    val ctaVerticalPadding: Dp = 12.dp
    val buttonHorizontalPadding: Dp = 16.dp
    val buttonVerticalPadding: Dp = 12.dp
    val iconButtonPadding: Dp = 8.dp
    /**
     * Badge padding is exposed only as functions, so callers write badgeHorizontalPadding() and
     * badgeVerticalPadding(): 8dp across and 2dp vertically.
     */
    fun badgeHorizontalPadding(): Dp = 8.dp
    fun badgeVerticalPadding(): Dp = 2.dp
    val merchantBadgePadding: Dp = 4.dp
    val amountRowPadding: Dp = 16.dp
    val amountRowMargin: Dp = 8.dp
    val chartBottomInset: Dp = 16.dp
    val chartEndInset: Dp = 16.dp
    /**
     * Same name and value as the top-level cornerRadius that the tab rows read, but a separate
     * declaration; radius() and the other 8dp radii below are independent too.
     */
    val cornerRadius: Dp = 8.dp
    fun radius(): Dp = 8.dp
    val boxCornerRadius: Dp = 8.dp
    val buttonCornerRadius: Dp = 8.dp
    val cardCornerRadius: Dp = 16.dp
    val cardHeaderCornerRadius: Dp = 16.dp
    val sectionCornerRadius: Dp = 16.dp
    val chipCornerRadius: Dp = 16.dp
    val badgeCornerRadius: Dp = 4.dp
    fun badgeCornerRadius(): Dp = 4.dp
    val iconCornerRadius: Dp = 8.dp
    val imageCornerRadius: Dp = 8.dp
    val amountRowCornerRadius: Dp = 8.dp
    /**
     * Borders, dividers and strokes share 1dp by value only.
     */
    val borderWidth: Dp = 1.dp
    val cardBorderWidth: Dp = 1.dp
    val badgeBorderWidth: Dp = 1.dp
    val strokeWidth: Dp = 1.dp
    val dividerHeight: Dp = 1.dp
    val dividerThickness: Dp = 1.dp
    val elevation: Dp = 4.dp
    val cardElevation: Dp = 4.dp
    val imageElevation: Dp = 4.dp
    val iconSize: Dp = 24.dp
    fun iconSize(): Dp = 24.dp
    val iconSmall: Dp = 16.dp
    val smallIconSize: Dp = 16.dp
    val actionIconSize: Dp = 24.dp
    val closeIconSize: Dp = 24.dp
    val checkIconSize: Dp = 16.dp
    val statusIconSize: Dp = 16.dp
    val detailIconSize: Dp = 24.dp
    val cardIconSize: Dp = 32.dp
    val headerIconSize: Dp = 40.dp
    val progressionIconSize: Dp = 24.dp
    val emojiSize: Dp = 24.dp
    val logoSize: Dp = 40.dp
    val merchantLogoSize: Dp = 40.dp
    val merchantBadgeSize: Dp = 24.dp
    val merchantCardHeight: Dp = 120.dp
    val boostBannerHeight: Dp = 80.dp
    /**
     * Only a function; there is no lineSpacing property.
     */
    fun lineSpacing(): Dp = 4.dp
    val spacing: Dp = 8.dp
    fun spacing(): Dp = 8.dp

    @JvmName("fontSize16eOf")
    fun getFontSize16e(): TextUnit = app.credit.products.fontSize16e
    @JvmName("fontSize16gOf")
    fun getFontSize16g(): TextUnit = app.credit.products.fontSize16g
    @JvmName("fontSize18eOf")
    fun getFontSize18e(): TextUnit = app.credit.products.fontSize18e
    @JvmName("fontSize18fOf")
    fun getFontSize18f(): TextUnit = app.credit.products.fontSize18f
    @JvmName("fontSize20aOf")
    fun getFontSize20a(): TextUnit = app.credit.products.fontSize20a
    @JvmName("fontSize24aOf")
    fun getFontSize24a(): TextUnit = app.credit.products.fontSize24a
    @JvmName("fontSize30Of")
    fun getFontSize30(): TextUnit = app.credit.products.fontSize30
    @JvmName("fontSize32aOf")
    fun getFontSize32a(): TextUnit = app.credit.products.fontSize32a
    @JvmName("fontSize48Of")
    fun getFontSize48(): TextUnit = app.credit.products.fontSize48
    /**
     * The spacing functions read the top-level lettered dp vals, as the matching properties do.
     */
    @JvmName("spacing16aOf")
    fun getSpacing16a(): Dp = app.credit.products.spacing16a
    @JvmName("spacing24aOf")
    fun getSpacing24a(): Dp = app.credit.products.spacing24a
    @JvmName("spacing4aOf")
    fun getSpacing4a(): Dp = app.credit.products.spacing4a
    @JvmName("spacing8aOf")
    fun getSpacing8a(): Dp = app.credit.products.spacing8a

    /** [value] dp in pixels of the screen, truncated like [app.res.styles.dpToPx]. */
    fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density).toInt()
}

/**
 * 24.dp
 */
public val spacing24: Dp = 24.dp

/**
 * 4.dp
 */
public val space4a: Dp = 4.dp

/**
 * 16.dp
 */
public val space16a: Dp = 16.dp

/**
 * 32.dp
 */
public val space32a: Dp = 32.dp

/**
 * 16.dp
 */
public val cardPadding: Dp = 16.dp
