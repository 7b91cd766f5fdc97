/*
 * Holds a fixed set of Compose text styles for the app. Most styles copy one of twenty-two shared
 * base styles and change only the font weight, so the size, family and other settings come from
 * that base. The rest are built fresh, taking a font size from Dimens and a font family from one
 * of three font groups. Every style is a constructor default, so one instance with no arguments
 * gives the whole set, and any single style can be replaced by a named argument or by copy().
 */
package app.credit.products

import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle as TextStyle2

/**
 * Default values are evaluated each time an instance is built without that argument, and each
 * copy(fontWeight = ...) keeps every other setting of its base style. To change a size for a whole
 * group, such as all three display1 styles, edit the shared base rather than each entry. The
 * styles built directly with TextStyle2(...) that give no fontWeight leave the weight unset, so
 * they render with whatever weight the chosen font family or a merged style supplies.
 * buttonTextSmall takes the bare number from a spacing dimension and reads it as sp, so a spacing
 * of 8 dp gives 8 sp text.
 */
data class BKTypo(
  // display1
  val display1Regular: TextStyle2 = firstLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val display1Medium: TextStyle2 = firstLimitConfig.copy(
    fontWeight = FontWeight.Medium,
  ),
  val display1Bold: TextStyle2 = firstLimitConfig.copy(
    fontWeight = FontWeight.Bold,
  ),

  // display2
  val display2Regular: TextStyle2 = secondLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val display2Medium: TextStyle2 = secondLimitConfig.copy(
    fontWeight = FontWeight.Medium,
  ),
  val display2Bold: TextStyle2 = secondLimitConfig.copy(
    fontWeight = FontWeight.Bold,
  ),

  // heading1
  val heading1Regular: TextStyle2 = thirdLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val heading1Medium: TextStyle2 = thirdLimitConfig.copy(
    fontWeight = FontWeight.Medium,
  ),
  val heading1Bold: TextStyle2 = thirdLimitConfig.copy(
    fontWeight = FontWeight.Bold,
  ),

  // heading2
  val heading2Regular: TextStyle2 = fourthLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val heading2Medium: TextStyle2 = fourthLimitConfig.copy(
    fontWeight = FontWeight.Medium,
  ),
  val heading2Bold: TextStyle2 = fourthLimitConfig.copy(
    fontWeight = FontWeight.Bold,
  ),

  // heading3
  val heading3Regular: TextStyle2 = fifthLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val heading3Medium: TextStyle2 = fifthLimitConfig.copy(
    fontWeight = FontWeight.Medium,
  ),
  val heading3Bold: TextStyle2 = fifthLimitConfig.copy(
    fontWeight = FontWeight.Bold,
  ),

  // heading4
  val heading4Regular: TextStyle2 = sixthLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val heading4Medium: TextStyle2 = sixthLimitConfig.copy(
    fontWeight = FontWeight.Medium,
  ),
  val heading4Bold: TextStyle2 = sixthLimitConfig.copy(
    fontWeight = FontWeight.Bold,
  ),

  // heading5
  val heading5Regular: TextStyle2 = seventhLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val heading5Medium: TextStyle2 = seventhLimitConfig.copy(
    fontWeight = FontWeight.Medium,
  ),
  val heading5Bold: TextStyle2 = seventhLimitConfig.copy(
    fontWeight = FontWeight.Bold,
  ),

  // body1
  val body1Regular: TextStyle2 = eighthLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val body1Medium: TextStyle2 = eighthLimitConfig.copy(
    fontWeight = FontWeight.Medium,
  ),
  val body1Bold: TextStyle2 = eighthLimitConfig.copy(
    fontWeight = FontWeight.Bold,
  ),

  // body2
  val body2Regular: TextStyle2 = ninthLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val body2Medium: TextStyle2 = ninthLimitConfig.copy(
    fontWeight = FontWeight.Medium,
  ),
  val body2Bold: TextStyle2 = ninthLimitConfig.copy(
    fontWeight = FontWeight.Bold,
  ),

  // body3
  val body3Regular: TextStyle2 = tenthLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val body3Medium: TextStyle2 = tenthLimitConfig.copy(
    fontWeight = FontWeight.Medium,
  ),
  val body3Bold: TextStyle2 = tenthLimitConfig.copy(
    fontWeight = FontWeight.Bold,
  ),

  // highlight
  val highlightRegular: TextStyle2 = eleventhLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val highlightMedium: TextStyle2 = eleventhLimitConfig.copy(
    fontWeight = FontWeight.Medium,
  ),
  val highlightBold: TextStyle2 = eleventhLimitConfig.copy(
    fontWeight = FontWeight.Bold,
  ),

  // mini highlight
  val miniHighlightRegular: TextStyle2 = twelfthLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val miniHighlightMedium: TextStyle2 = twelfthLimitConfig.copy(
    fontWeight = FontWeight.Medium,
  ),
  val miniHighlightBold: TextStyle2 = twelfthLimitConfig.copy(
    fontWeight = FontWeight.Bold,
  ),

  // label large
  val labelLargeRegular: TextStyle2 = thirteenthLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val labelLargeMedium: TextStyle2 = thirteenthLimitConfig.copy(
    fontWeight = FontWeight.Medium,
  ),
  val labelLargeBold: TextStyle2 = thirteenthLimitConfig.copy(
    fontWeight = FontWeight.Bold,
  ),

  // label medium
  val labelMediumRegular: TextStyle2 = fourteenthLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val labelMediumMedium: TextStyle2 = fourteenthLimitConfig.copy(
    fontWeight = FontWeight.Medium,
  ),
  val labelMediumBold: TextStyle2 = fourteenthLimitConfig.copy(
    fontWeight = FontWeight.Bold,
  ),

  // label normal
  val labelNormalRegular: TextStyle2 = fifteenthLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val labelNormalMedium: TextStyle2 = fifteenthLimitConfig.copy(
    fontWeight = FontWeight.Medium,
  ),
  val labelNormalBold: TextStyle2 = fifteenthLimitConfig.copy(
    fontWeight = FontWeight.Bold,
  ),

  // label small
  val labelSmallRegular: TextStyle2 = sixteenthLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val labelSmallMedium: TextStyle2 = sixteenthLimitConfig.copy(
    fontWeight = FontWeight.Medium,
  ),
  val labelSmallBold: TextStyle2 = sixteenthLimitConfig.copy(
    fontWeight = FontWeight.Bold,
  ),

  // label smallest
  val labelSmallestRegular: TextStyle2 = seventeenthLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val labelSmallestMedium: TextStyle2 = seventeenthLimitConfig.copy(
    fontWeight = FontWeight.Medium,
  ),
  val labelSmallestBold: TextStyle2 = seventeenthLimitConfig.copy(
    fontWeight = FontWeight.Bold,
  ),

  // title
  val titleRegular: TextStyle2 = eighteenthLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val titleMedium: TextStyle2 = eighteenthLimitConfig.copy(
    fontWeight = FontWeight.SemiBold,
  ),
  val titleBold: TextStyle2 = eighteenthLimitConfig.copy(
    fontWeight = FontWeight.Bold,
  ),

  // body
  val bodyRegular: TextStyle2 = nineteenthLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val bodyMedium: TextStyle2 = nineteenthLimitConfig.copy(
    fontWeight = FontWeight.SemiBold,
  ),
  val bodyBold: TextStyle2 = nineteenthLimitConfig.copy(
    fontWeight = FontWeight.Bold,
  ),

  // subtitle
  val subtitleRegular: TextStyle2 = twentiethLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val subtitleParagraph: TextStyle2 = twentiethLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val subtitleMedium: TextStyle2 = twentiethLimitConfig.copy(
    fontWeight = FontWeight.SemiBold,
  ),
  val subtitleBold: TextStyle2 = twentiethLimitConfig.copy(
    fontWeight = FontWeight.Bold,
  ),

  // caption
  val captionRegular: TextStyle2 = twentyFirstLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val captionUppercase: TextStyle2 = twentyFirstLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val captionBold: TextStyle2 = twentyFirstLimitConfig.copy(
    fontWeight = FontWeight.Bold,
  ),

  val captionMedium: TextStyle2 = twentyFirstLimitConfig.copy(
    fontWeight = FontWeight.SemiBold,
  ),

  val captionBlack: TextStyle2 = twentyFirstLimitConfig.copy(
    fontWeight = FontWeight.Black
  ),

  // mini
  val miniRegular: TextStyle2 = twentySecondLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val miniUppercase: TextStyle2 = twentySecondLimitConfig.copy(
    fontWeight = FontWeight.Normal,
  ),
  val miniMedium: TextStyle2 = twentySecondLimitConfig.copy(
    fontWeight = FontWeight.SemiBold,
  ),
  val miniSemiBold: TextStyle2 = twentySecondLimitConfig.copy(
    fontWeight = FontWeight.Medium,
  ),
  val miniBold: TextStyle2 = twentySecondLimitConfig.copy(
    fontWeight = FontWeight.Bold,
  ),

  val headerPresentation: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize48(),
    fontWeight = FontWeight.Normal,
  ),
  val headerPresentationBold: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize48(),
    fontFamily = secondaryCategoryGroup
  ),
  val header0: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize32a(),
    fontFamily = secondaryCategoryGroup
  ),
  val header1: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize30(),
    fontFamily = secondaryCategoryGroup
  ),
  val header2: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize24a(),
    fontFamily = secondaryCategoryGroup
  ),
  val header2Regular: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize24a(),
    fontWeight = FontWeight.Normal,
    fontFamily = mainFieldGroup
  ),
  val header2Bold: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize24a(),
    fontWeight = FontWeight.Bold,
    fontFamily = mainFieldGroup
  ),
  val header2Medium: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize24a(),
    fontWeight = FontWeight.SemiBold,
    fontFamily = mainFieldGroup
  ),
  val header2SemiBold: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize24a(),
    fontWeight = FontWeight.Medium,
    fontFamily = mainFieldGroup
  ),
  val header3: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize20a(),
    fontFamily = secondaryCategoryGroup
  ),
  val header4: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize18e(),
    fontFamily = secondaryCategoryGroup
  ),
  val header4Medium: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize18e(),
    fontFamily = primaryCategoryGroup
  ),
  val header4Bold: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize18e(),
    fontFamily = secondaryCategoryGroup
  ),
  val header5: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize16e(),
    fontFamily = secondaryCategoryGroup
  ),
  val header5Medium: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize16e(),
    fontFamily = primaryCategoryGroup
  ),
  val header5Bold: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize16e(),
    fontFamily = secondaryCategoryGroup
  ),
  val buttonTextFull: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize18f(),
    fontFamily = secondaryCategoryGroup,
  ),
  val buttonTextSmall: TextStyle2 = TextStyle2(
    fontSize = Dimens.getSpacing8a().value.sp,
    fontFamily = secondaryCategoryGroup,
  ),
  val buttonTextTer: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize16g(),
    fontFamily = primaryCategoryGroup,
  ),
)
