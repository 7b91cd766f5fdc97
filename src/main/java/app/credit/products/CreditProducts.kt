/*
 * Builds font families from font resources and a set of shared Compose TextStyles. Every style is
 * black. The first seventeen combine mainFieldGroup with a size and line height taken from Dimens.
 * The last value exposes a default typography object through a composition local.
 */
package app.credit.products

import androidx.compose.ui.unit.sp
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.res.styles.MenuItemRes

val primaryCategoryGroup = FontFamily(Font(MenuItemRes.secondItemId))
val secondaryCategoryGroup = FontFamily(Font(MenuItemRes.firstItemId))
/**
 * Each Font maps a file to a weight, so text in Normal, Medium, SemiBold or Bold picks its own
 * file, and other weights fall back to the closest of these four. The same resource ids also back
 * the two single-font families above.
 */
val mainFieldGroup = FontFamily(
  Font(MenuItemRes.thirdItemId, FontWeight.Normal),
  Font(MenuItemRes.secondItemId, FontWeight.Medium),
  Font(MenuItemRes.fourthItemId, FontWeight.SemiBold),
  Font(MenuItemRes.firstItemId, FontWeight.Bold)
)

/**
 * TextStyle values are immutable, so a screen that needs a variant should derive it with copy().
 * Editing a style here changes it for every user.
 */
val firstLimitConfig = TextStyle(
  fontSize = Dimens.fontSize18c,
  color = Color.Black,
  fontFamily = mainFieldGroup,
  lineHeight = Dimens.fontSize10a
)

val secondLimitConfig = TextStyle(
  fontSize = Dimens.fontSize14b,
  color = Color.Black,
  fontFamily = mainFieldGroup,
  lineHeight = Dimens.fontSize16c
)

val thirdLimitConfig = TextStyle(
  fontSize = Dimens.fontSize24a,
  color = Color.Black,
  fontFamily = mainFieldGroup,
  lineHeight = Dimens.fontSize30
)

val fourthLimitConfig = TextStyle(
  fontSize = Dimens.fontSize18e,
  color = Color.Black,
  fontFamily = mainFieldGroup,
  lineHeight = Dimens.fontSize20a
)

val fifthLimitConfig = TextStyle(
  fontSize = Dimens.fontSize18f,
  color = Color.Black,
  fontFamily = mainFieldGroup,
  lineHeight = Dimens.fontSize16e
)

val sixthLimitConfig = TextStyle(
  fontSize = Dimens.fontSize16g,
  color = Color.Black,
  fontFamily = mainFieldGroup,
  lineHeight = Dimens.fontSize16f
)

val seventhLimitConfig = TextStyle(
  fontSize = Dimens.fontSize40,
  color = Color.Black,
  fontFamily = mainFieldGroup,
  lineHeight = Dimens.fontSize44
)

val eighthLimitConfig = TextStyle(
  fontSize = Dimens.fontSize33,
  color = Color.Black,
  fontFamily = mainFieldGroup,
  lineHeight = Dimens.fontSize36a
)

val ninthLimitConfig = TextStyle(
  fontSize = Dimens.fontSize26,
  color = Color.Black,
  fontFamily = mainFieldGroup,
  lineHeight = Dimens.fontSize29
)

val tenthLimitConfig = TextStyle(
  fontSize = Dimens.fontSize18a,
  color = Color.Black,
  fontFamily = mainFieldGroup,
  lineHeight = Dimens.fontSize23
)

val eleventhLimitConfig = TextStyle(
  fontSize = Dimens.fontSize32b,
  color = Color.Black,
  fontFamily = mainFieldGroup,
  lineHeight = Dimens.fontSize36b
)

/**
 * spacing8a and spacing4a are spacing dimens. .value drops their unit and .sp reuses the number,
 * so a dimen of 8 gives 8 sp, which then scales with the user's font size.
 */
val twelfthLimitConfig = TextStyle(
  fontSize = Dimens.spacing8a.value.sp,
  color = Color.Black,
  fontFamily = mainFieldGroup,
  lineHeight = Dimens.spacing4a.value.sp
)

val thirteenthLimitConfig = TextStyle(
  fontSize = Dimens.fontSize22,
  color = Color.Black,
  fontFamily = mainFieldGroup,
  lineHeight = Dimens.fontSize24c
)

val fourteenthLimitConfig = TextStyle(
  fontSize = Dimens.fontSize16h,
  color = Color.Black,
  fontFamily = mainFieldGroup,
  lineHeight = Dimens.fontSize20c
)

/**
 * fontSize24d also goes through .value.sp, which keeps its number and forces the unit to sp.
 */
val fifteenthLimitConfig = TextStyle(
  fontSize = Dimens.fontSize24d.value.sp,
  color = Color.Black,
  fontFamily = mainFieldGroup,
  lineHeight = Dimens.fontSize28
)

val sixteenthLimitConfig = TextStyle(
  fontSize = Dimens.fontSize16j,
  color = Color.Black,
  fontFamily = mainFieldGroup,
  lineHeight = Dimens.fontSize20d
)

val seventeenthLimitConfig = TextStyle(
  fontSize = Dimens.fontSize16l,
  color = Color.Black,
  fontFamily = mainFieldGroup,
  lineHeight = Dimens.fontSize16k
)

/**
 * Styles from here on set no line height and use FontFamily.Default instead of mainFieldGroup, so line
 * spacing falls back to the TextStyle default.
 */
val eighteenthLimitConfig = TextStyle(
  fontFamily = FontFamily.Default,
  fontSize = Dimens.spacing64c.value.sp,
  color = Color.Black
)


val nineteenthLimitConfig = TextStyle(
  fontFamily = FontFamily.Default,
  fontSize = Dimens.fontSize16a,
  color = Color.Black
)

/**
 * spacing2 is reused as a font size the same way as in twelfthLimitConfig.
 */
val twentiethLimitConfig = TextStyle(
  fontFamily = FontFamily.Default,
  fontSize = Dimens.spacing2.value.sp,
  color = Color.Black
)

val twentyFirstLimitConfig = TextStyle(
  fontFamily = FontFamily.Default,
  fontSize = Dimens.fontSize12a,
  color = Color.Black
)

val twentySecondLimitConfig = TextStyle(
  fontFamily = FontFamily.Default,
  fontSize = Dimens.spacing16a.value.sp,
  color = Color.Black
)

/**
 * This instance is created once, when the file is first loaded. It is shared by every reader of
 * lazyDefaultSettings that has no provider above it.
 */
val defaultSettings = BKTypo()

// Composition local that falls back to the default typography
val lazyDefaultSettings = staticCompositionLocalOf { defaultSettings }
