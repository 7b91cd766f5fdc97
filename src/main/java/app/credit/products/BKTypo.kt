package app.credit.products

import font.FontWeight
import text.TextStyle2

data class BKTypo(
  // display1
  val display1Regular: TextStyle2 = CreditProducts.getFirstLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val display1Medium: TextStyle2 = CreditProducts.getFirstLimitConfig().copy(
    fontWeight = FontWeight.medium(),
  ),
  val display1Bold: TextStyle2 = CreditProducts.getFirstLimitConfig().copy(
    fontWeight = FontWeight.bold(),
  ),

  // display2
  val display2Regular: TextStyle2 = CreditProducts.getSecondLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val display2Medium: TextStyle2 = CreditProducts.getSecondLimitConfig().copy(
    fontWeight = FontWeight.medium(),
  ),
  val display2Bold: TextStyle2 = CreditProducts.getSecondLimitConfig().copy(
    fontWeight = FontWeight.bold(),
  ),

  // heading1
  val heading1Regular: TextStyle2 = CreditProducts.getThirdLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val heading1Medium: TextStyle2 = CreditProducts.getThirdLimitConfig().copy(
    fontWeight = FontWeight.medium(),
  ),
  val heading1Bold: TextStyle2 = CreditProducts.getThirdLimitConfig().copy(
    fontWeight = FontWeight.bold(),
  ),

  // heading2
  val heading2Regular: TextStyle2 = CreditProducts.getFourthLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val heading2Medium: TextStyle2 = CreditProducts.getFourthLimitConfig().copy(
    fontWeight = FontWeight.medium(),
  ),
  val heading2Bold: TextStyle2 = CreditProducts.getFourthLimitConfig().copy(
    fontWeight = FontWeight.bold(),
  ),

  // heading3
  val heading3Regular: TextStyle2 = CreditProducts.getFifthLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val heading3Medium: TextStyle2 = CreditProducts.getFifthLimitConfig().copy(
    fontWeight = FontWeight.medium(),
  ),
  val heading3Bold: TextStyle2 = CreditProducts.getFifthLimitConfig().copy(
    fontWeight = FontWeight.bold(),
  ),

  // heading4
  val heading4Regular: TextStyle2 = CreditProducts.getSixthLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val heading4Medium: TextStyle2 = CreditProducts.getSixthLimitConfig().copy(
    fontWeight = FontWeight.medium(),
  ),
  val heading4Bold: TextStyle2 = CreditProducts.getSixthLimitConfig().copy(
    fontWeight = FontWeight.bold(),
  ),

  // heading5
  val heading5Regular: TextStyle2 = CreditProducts.getSeventhLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val heading5Medium: TextStyle2 = CreditProducts.getSeventhLimitConfig().copy(
    fontWeight = FontWeight.medium(),
  ),
  val heading5Bold: TextStyle2 = CreditProducts.getSeventhLimitConfig().copy(
    fontWeight = FontWeight.bold(),
  ),

  // body1
  val body1Regular: TextStyle2 = CreditProducts.getEighthLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val body1Medium: TextStyle2 = CreditProducts.getEighthLimitConfig().copy(
    fontWeight = FontWeight.medium(),
  ),
  val body1Bold: TextStyle2 = CreditProducts.getEighthLimitConfig().copy(
    fontWeight = FontWeight.bold(),
  ),

  // body2
  val body2Regular: TextStyle2 = CreditProducts.getNinthLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val body2Medium: TextStyle2 = CreditProducts.getNinthLimitConfig().copy(
    fontWeight = FontWeight.medium(),
  ),
  val body2Bold: TextStyle2 = CreditProducts.getNinthLimitConfig().copy(
    fontWeight = FontWeight.bold(),
  ),

  // body3
  val body3Regular: TextStyle2 = CreditProducts.getTenthLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val body3Medium: TextStyle2 = CreditProducts.getTenthLimitConfig().copy(
    fontWeight = FontWeight.medium(),
  ),
  val body3Bold: TextStyle2 = CreditProducts.getTenthLimitConfig().copy(
    fontWeight = FontWeight.bold(),
  ),

  // highlight
  val highlightRegular: TextStyle2 = CreditProducts.getEleventhLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val highlightMedium: TextStyle2 = CreditProducts.getEleventhLimitConfig().copy(
    fontWeight = FontWeight.medium(),
  ),
  val highlightBold: TextStyle2 = CreditProducts.getEleventhLimitConfig().copy(
    fontWeight = FontWeight.bold(),
  ),

  // mini highlight
  val miniHighlightRegular: TextStyle2 = CreditProducts.getTwelfthLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val miniHighlightMedium: TextStyle2 = CreditProducts.getTwelfthLimitConfig().copy(
    fontWeight = FontWeight.medium(),
  ),
  val miniHighlightBold: TextStyle2 = CreditProducts.getTwelfthLimitConfig().copy(
    fontWeight = FontWeight.bold(),
  ),

  // label large
  val labelLargeRegular: TextStyle2 = CreditProducts.getThirteenthLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val labelLargeMedium: TextStyle2 = CreditProducts.getThirteenthLimitConfig().copy(
    fontWeight = FontWeight.medium(),
  ),
  val labelLargeBold: TextStyle2 = CreditProducts.getThirteenthLimitConfig().copy(
    fontWeight = FontWeight.bold(),
  ),

  // label medium
  val labelMediumRegular: TextStyle2 = CreditProducts.getFourteenthLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val labelMediumMedium: TextStyle2 = CreditProducts.getFourteenthLimitConfig().copy(
    fontWeight = FontWeight.medium(),
  ),
  val labelMediumBold: TextStyle2 = CreditProducts.getFourteenthLimitConfig().copy(
    fontWeight = FontWeight.bold(),
  ),

  // label normal
  val labelNormalRegular: TextStyle2 = CreditProducts.getFifteenthLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val labelNormalMedium: TextStyle2 = CreditProducts.getFifteenthLimitConfig().copy(
    fontWeight = FontWeight.medium(),
  ),
  val labelNormalBold: TextStyle2 = CreditProducts.getFifteenthLimitConfig().copy(
    fontWeight = FontWeight.bold(),
  ),

  // label small
  val labelSmallRegular: TextStyle2 = CreditProducts.getSixteenthLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val labelSmallMedium: TextStyle2 = CreditProducts.getSixteenthLimitConfig().copy(
    fontWeight = FontWeight.medium(),
  ),
  val labelSmallBold: TextStyle2 = CreditProducts.getSixteenthLimitConfig().copy(
    fontWeight = FontWeight.bold(),
  ),

  // label smallest
  val labelSmallestRegular: TextStyle2 = CreditProducts.getSeventeenthLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val labelSmallestMedium: TextStyle2 = CreditProducts.getSeventeenthLimitConfig().copy(
    fontWeight = FontWeight.medium(),
  ),
  val labelSmallestBold: TextStyle2 = CreditProducts.getSeventeenthLimitConfig().copy(
    fontWeight = FontWeight.bold(),
  ),

  // title
  val titleRegular: TextStyle2 = CreditProducts.getEighteenthLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val titleMedium: TextStyle2 = CreditProducts.getEighteenthLimitConfig().copy(
    fontWeight = FontWeight.semiBold(),
  ),
  val titleBold: TextStyle2 = CreditProducts.getEighteenthLimitConfig().copy(
    fontWeight = FontWeight.bold(),
  ),

  // body
  val bodyRegular: TextStyle2 = CreditProducts.getNineteenthLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val bodyMedium: TextStyle2 = CreditProducts.getNineteenthLimitConfig().copy(
    fontWeight = FontWeight.semiBold(),
  ),
  val bodyBold: TextStyle2 = CreditProducts.getNineteenthLimitConfig().copy(
    fontWeight = FontWeight.bold(),
  ),

  // subtitle
  val subtitleRegular: TextStyle2 = CreditProducts.getTwentiethLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val subtitleParagraph: TextStyle2 = CreditProducts.getTwentiethLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val subtitleMedium: TextStyle2 = CreditProducts.getTwentiethLimitConfig().copy(
    fontWeight = FontWeight.semiBold(),
  ),
  val subtitleBold: TextStyle2 = CreditProducts.getTwentiethLimitConfig().copy(
    fontWeight = FontWeight.bold(),
  ),

  // caption
  val captionRegular: TextStyle2 = CreditProducts.getTwentyFirstLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val captionUppercase: TextStyle2 = CreditProducts.getTwentyFirstLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val captionBold: TextStyle2 = CreditProducts.getTwentyFirstLimitConfig().copy(
    fontWeight = FontWeight.bold(),
  ),

  val captionMedium: TextStyle2 = CreditProducts.getTwentyFirstLimitConfig().copy(
    fontWeight = FontWeight.semiBold(),
  ),

  val captionBlack: TextStyle2 = CreditProducts.getTwentyFirstLimitConfig().copy(
    fontWeight = FontWeight.black()
  ),

  // mini
  val miniRegular: TextStyle2 = CreditProducts.getTwentySecondLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val miniUppercase: TextStyle2 = CreditProducts.getTwentySecondLimitConfig().copy(
    fontWeight = FontWeight.regular(),
  ),
  val miniMedium: TextStyle2 = CreditProducts.getTwentySecondLimitConfig().copy(
    fontWeight = FontWeight.semiBold(),
  ),
  val miniSemiBold: TextStyle2 = CreditProducts.getTwentySecondLimitConfig().copy(
    fontWeight = FontWeight.medium(),
  ),
  val miniBold: TextStyle2 = CreditProducts.getTwentySecondLimitConfig().copy(
    fontWeight = FontWeight.bold(),
  ),

  val headerPresentation: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize48(),
    fontWeight = FontWeight.regular(),
  ),
  val headerPresentationBold: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize48(),
    fontFamily = CreditProducts.getSecondaryCategoryGroup()
  ),
  val header0: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize32a(),
    fontFamily = CreditProducts.getSecondaryCategoryGroup()
  ),
  val header1: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize30(),
    fontFamily = CreditProducts.getSecondaryCategoryGroup()
  ),
  val header2: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize24a(),
    fontFamily = CreditProducts.getSecondaryCategoryGroup()
  ),
  val header2Regular: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize24a(),
    fontWeight = FontWeight.regular(),
    fontFamily = CreditProducts.getMainFieldGroup()
  ),
  val header2Bold: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize24a(),
    fontWeight = FontWeight.bold(),
    fontFamily = CreditProducts.getMainFieldGroup()
  ),
  val header2Medium: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize24a(),
    fontWeight = FontWeight.semiBold(),
    fontFamily = CreditProducts.getMainFieldGroup()
  ),
  val header2SemiBold: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize24a(),
    fontWeight = FontWeight.medium(),
    fontFamily = CreditProducts.getMainFieldGroup()
  ),
  val header3: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize20a(),
    fontFamily = CreditProducts.getSecondaryCategoryGroup()
  ),
  val header4: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize18e(),
    fontFamily = CreditProducts.getSecondaryCategoryGroup()
  ),
  val header4Medium: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize18e(),
    fontFamily = CreditProducts.getPrimaryCategoryGroup()
  ),
  val header4Bold: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize18e(),
    fontFamily = CreditProducts.getSecondaryCategoryGroup()
  ),
  val header5: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize16e(),
    fontFamily = CreditProducts.getSecondaryCategoryGroup()
  ),
  val header5Medium: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize16e(),
    fontFamily = CreditProducts.getPrimaryCategoryGroup()
  ),
  val header5Bold: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize16e(),
    fontFamily = CreditProducts.getSecondaryCategoryGroup()
  ),
  val buttonTextFull: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize18f(),
    fontFamily = CreditProducts.getSecondaryCategoryGroup(),
  ),
  val buttonTextSmall: TextStyle2 = TextStyle2(
    fontSize = Dimens.getSpacing8a(),
    fontFamily = CreditProducts.getSecondaryCategoryGroup(),
  ),
  val buttonTextTer: TextStyle2 = TextStyle2(
    fontSize = Dimens.getFontSize16g(),
    fontFamily = CreditProducts.getPrimaryCategoryGroup(),
  ),
)
