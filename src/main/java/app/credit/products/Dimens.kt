package app.credit.products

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
