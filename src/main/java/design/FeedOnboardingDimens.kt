package design

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacings of the feed onboarding sheet (app/feed/OnboardingScreens.kt). */
val bottomButtonPadding: Dp = 40.dp
val indicatorRowPadding: Dp = 16.dp
val indicatorSpacing: Dp = 4.dp
val sheetTopPadding: Dp = 24.dp
