/*
 * Renders a shareable transaction card as a rounded, radially shaded GradientDrawable carrying
 * text lines and an icon bitmap. The constructor copies the text out of the config, builds one
 * Paint per line and measures the text to fix the intrinsic size. draw lets the superclass paint
 * the background, then places every element at fixed pixel offsets from the bounds origin. The
 * typefaces load lazily and are first touched while the paints are built, whereas the icon bitmap
 * loads on the first draw.
 */
package app.res.styles

import android.content.Context
import app.resources.ids.DrawableRes
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.date.FontLoader
import app.res.styles.ShareTransactionDrawable.ShareConfig.ShareTransactionConfig

class ShareTransactionDrawable(private val context: Context, private val config: ShareConfig) :
  GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors) {

  companion object {

    /**
     * These colours are handed to the GradientDrawable constructor, which is why they must live in
     * the companion rather than the instance.
     */
    private val gradientColors = intArrayOf(0xff2ccdff.toInt(), 0xff3bb2ff.toInt(), 0xff8d77ff.toInt())

    /**
     * Rasterizes the icon at 50x13 dp and returns null when the drawable can't be resolved.
     */
    private fun createIconBitmap(shareDrawable: ShareTransactionDrawable): Bitmap? {
      return ContextCompat.getDrawable(shareDrawable.context, DrawableRes.shareIcon)
        ?.toBitmap(dpToPx(50), dpToPx(13), Bitmap.Config.ARGB_8888)
    }

    /**
     * The iconCategory text is drawn in this asset font, centred over the translucent circle.
     */
    private fun createCustomTypeface(shareDrawable: ShareTransactionDrawable) =
      FontLoader.loadTypeface(shareDrawable.context, "fonts/BankinCategory.ttf")

    private fun createBoldTypeface() = Typeface.DEFAULT_BOLD

    private fun createDefaultBoldTypeface() = Typeface.DEFAULT_BOLD

    private fun createSansSerifTypeface() = Typeface.SANS_SERIF
  }

  /**
   * The config is sealed, so every when over it needs only the ShareTransactionConfig branch.
   * Adding a subclass means each when expression in init must gain a branch before it compiles.
   * cornerRadius defaults to 16 dp.
   */
  sealed class ShareConfig(
    /**
     * In Pixel
     */
    val cornerRadius: Float = dpToPx(16).toFloat(),
  ) {
    data class ShareTransactionConfig(
      val amount: String,
      val name: String,
      val iconCategory: String,
      val nameCategory: String,
      val date: String,
      val bankName: String
    ) : ShareConfig() {

      /**
       * These pixel values are computed once from the system density when the companion first
       * loads. Several constants are used for something other than their name suggests; for
       * example, dividerMargin is the amount text size and minWidth is the height.
       */
      companion object {
        private val iconPadding = dpToPx(16).toFloat()
        val minWidth = dpToPx(212)
        val maxWidth = dpToPx(400)

        val startMargin = dpToPx(16).toFloat()
        val amountBaseline = dpToPx(26).toFloat()
        val categoryBaseline = dpToPx(44).toFloat()
        val titleOffset = dpToPx(40).toFloat()
        val bankOffset = dpToPx(68).toFloat()
        val nameTextSize = dpToPx(98).toFloat()

        val circleOffsetX = dpToPx(96).toFloat()
        val circleRadius = dpToPx(144).toFloat()
        val nameCategoryY = dpToPx(164).toFloat()
        val dateX = dpToPx(184).toFloat()

        val dividerMargin = dpToPx(30).toFloat()
        val paddingTop = dpToPx(16).toFloat()

        val amountTextSize = dpToPx(12).toFloat()
        val categorySize = dpToPx(14).toFloat()
        val categoryTextSize = dpToPx(14).toFloat()
        val dateTextSize = dpToPx(12).toFloat()
        val bankTextSize = dpToPx(12).toFloat()
      }
    }
  }

  private val iconLazy = lazy {
    createIconBitmap(this)
  }

  private val amountTypefaceLazy = lazy { createBoldTypeface() }
  private val sansTypefaceLazy = lazy { createSansSerifTypeface() }
  private val nameTypefaceLazy = lazy { createDefaultBoldTypeface() }
  private val customTypefaceLazy = lazy { createCustomTypeface(this) }

  /**
   * Reading any of these delegates runs its lazy initializer once and caches the result.
   */
  private val iconBitmap by iconLazy
  private val customTypeface by customTypefaceLazy
  private val amountTypeface by amountTypefaceLazy
  private val nameTypeface by nameTypefaceLazy
  private val categoryTypeface by sansTypefaceLazy

  private val name: String
  private val amount: String
  private val iconCategory: String
  private val nameCategory: String
  private val date: String
  private val bankName: String

  private val amountPaint: Paint
  private val namePaint: Paint
  private val categoryPaint: Paint
  private val circlePaint: Paint
  private val nameCategoryPaint: Paint
  private val datePaint: Paint
  private val bankPaint: Paint

  private val intrinsicHeight: Int
  private val intrinsicWidth: Int

  init {

    // Calls mutate so that the shape and gradient changes below stay on this instance instead of a
    // shared constant state.
    mutate()
    shape = RECTANGLE
    cornerRadius = config.cornerRadius
    // The radial gradient is centred on the top-left corner with a fixed radius of 1500 px.
    gradientType = RADIAL_GRADIENT
    setGradientCenter(0f, 0f)
    gradientRadius = 1500f

    name = when (config) {
      is ShareTransactionConfig -> {
        // Names longer than 40 characters are cut and get an ellipsis, so a 45-character name
        // becomes 41 characters.
        if (config.name.length > 40) {
          config.name.subSequence(0, 40).toString() + "…"
        } else {
          config.name
        }
      }
    }
    amount = when (config) {
      is ShareTransactionConfig -> config.amount
    }
    iconCategory = when (config) {
      is ShareTransactionConfig -> config.iconCategory
    }
    nameCategory = when (config) {
      is ShareTransactionConfig -> config.nameCategory
    }
    date = when (config) {
      is ShareTransactionConfig -> config.date
    }
    bankName = when (config) {
      is ShareTransactionConfig -> config.bankName
    }

    // The amount is drawn at 30 dp and the name at 16 dp, both in bold.
    amountPaint = Paint().apply {
      color = Color.WHITE
      isAntiAlias = true
      typeface = amountTypeface
      textAlign = Paint.Align.LEFT
      textSize = when (config) {
        is ShareTransactionConfig -> ShareTransactionConfig.dividerMargin
      }
    }
    namePaint = Paint().apply {
      color = Color.WHITE
      isAntiAlias = true
      typeface = nameTypeface
      textAlign = Paint.Align.LEFT
      textSize = when (config) {
        is ShareTransactionConfig -> ShareTransactionConfig.paddingTop
      }
    }

    // This paint is centred, so the x passed to drawText is the middle of the icon text, matching
    // the circle centre.
    categoryPaint = Paint().apply {
      color = Color.WHITE
      isAntiAlias = true
      typeface = customTypeface
      textAlign = Paint.Align.CENTER
      textSize = when (config) {
        is ShareTransactionConfig -> ShareTransactionConfig.categorySize
      }
    }

    circlePaint = Paint().apply {
      // Draws white at alpha 0x40, behind the icon text.
      color = 0x40FFFFFF
      isAntiAlias = true
    }

    nameCategoryPaint = Paint().apply {
      color = Color.WHITE
      isAntiAlias = true
      typeface = categoryTypeface
      textAlign = Paint.Align.LEFT
      textSize = when (config) {
        is ShareTransactionConfig -> ShareTransactionConfig.categoryTextSize
      }
    }
    // The date uses the bold name typeface, and the bank name uses the sans-serif category
    // typeface.
    datePaint = Paint().apply {
      color = Color.WHITE
      isAntiAlias = true
      typeface = nameTypeface
      textAlign = Paint.Align.LEFT
      textSize = when (config) {
        is ShareTransactionConfig -> ShareTransactionConfig.dateTextSize
      }
    }
    bankPaint = Paint().apply {
      color = Color.WHITE
      isAntiAlias = true
      typeface = categoryTypeface
      textAlign = Paint.Align.LEFT
      textSize = when (config) {
        is ShareTransactionConfig -> ShareTransactionConfig.bankTextSize
      }
    }

    // Only the name, category name and bank name are measured, so a long amount or date does not
    // widen the card.
    val nameWidth = namePaint.measureText(name)
    val categoryWidth = nameCategoryPaint.measureText(nameCategory)
    val bankWidth = bankPaint.measureText(bankName)

    val dynamicWidth = maxOf(nameWidth, maxOf(categoryWidth, bankWidth)).toInt()

    // The height is fixed at 212 dp whatever the content.
    intrinsicHeight = when (config) {
      is ShareTransactionConfig -> ShareTransactionConfig.minWidth
    }

    // Width follows the widest text line, capped at the maximum width
    intrinsicWidth =
      if (dynamicWidth + dpToPx(32) < when (config) {
          is ShareTransactionConfig -> ShareTransactionConfig.maxWidth
        }
      ) {
        // The 32 dp added here is the 16 dp start margin on each side. At density 2, a widest line
        // of 250 px gives 314 px, which is below the 800 px cap and is used as is; 760 px or more
        // would return the 800 px cap instead.
        dynamicWidth + dpToPx(32)
      } else {
        when (config) {
          is ShareTransactionConfig -> {
            ShareTransactionConfig.maxWidth
          }
        }
      }
  }

  /**
   * The superclass paints the gradient background into the bounds. The canvas is then translated
   * to the bounds origin so that the fixed offsets are relative to the card, and the save count
   * lets the translation be undone.
   */
  override fun draw(canvas: Canvas) {
    super.draw(canvas)

    val bounds = bounds

    val saveCount = canvas.save()

    canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())

    // Places the amount at x 16 dp on the 40 dp baseline, then the name on the 68 dp baseline.
    when (config) {
      is ShareTransactionConfig -> canvas.drawText(
        amount,
        ShareTransactionConfig.startMargin,
        ShareTransactionConfig.titleOffset,
        amountPaint
      )
    }
    when (config) {
      is ShareTransactionConfig -> canvas.drawText(
        name,
        ShareTransactionConfig.startMargin,
        ShareTransactionConfig.bankOffset,
        namePaint
      )
    }

    // The circle is centred at x 26 dp. Its y is the icon baseline of 98 dp plus the average of
    // ascent and descent; because ascent is negative, this moves the centre up to the text's
    // vertical middle.
    val circleX = ShareTransactionConfig.amountBaseline
    val circleY =
      ShareTransactionConfig.nameTextSize + (categoryPaint.descent() + categoryPaint.ascent()) / 2

    // Draws the circle with a 12 dp radius and then the icon text over it.
    canvas.drawCircle(circleX, circleY, ShareTransactionConfig.amountTextSize, circlePaint)
    canvas.drawText(
      iconCategory,
      ShareTransactionConfig.amountBaseline,
      ShareTransactionConfig.nameTextSize,
      categoryPaint
    )

    // Places the category name at x 44 dp on the 96 dp baseline, level with the icon.
    when (config) {
      is ShareTransactionConfig -> canvas.drawText(
        nameCategory,
        ShareTransactionConfig.categoryBaseline,
        ShareTransactionConfig.circleOffsetX,
        nameCategoryPaint
      )
    }

    // Places the date on the 144 dp baseline and the bank name on the 164 dp baseline, both at x
    // 16 dp.
    when (config) {
      is ShareTransactionConfig -> canvas.drawText(
        date,
        ShareTransactionConfig.startMargin,
        ShareTransactionConfig.circleRadius,
        datePaint
      )
    }

    when (config) {
      is ShareTransactionConfig -> canvas.drawText(
        bankName,
        ShareTransactionConfig.startMargin,
        ShareTransactionConfig.nameCategoryY,
        bankPaint
      )
    }

    // The delegated property is copied to a local so it can be smart-cast after the null check;
    // this first read is also what loads the icon.
    val iconBitmap = iconBitmap
    if (iconBitmap != null) {
      // The icon's top-left corner sits at (16 dp, 184 dp), and it is drawn at its native 50x13 dp
      // size.
      val matrix = Matrix().apply {
        setTranslate(
          ShareTransactionConfig.startMargin,
          ShareTransactionConfig.dateX
        )
      }
      canvas.drawBitmap(iconBitmap, matrix, Paint())
    }

    // Restores the canvas to its state before the translation, so later drawing by the caller is
    // not shifted.
    canvas.restoreToCount(saveCount)
  }

  /**
   * Both intrinsic dimensions are fixed in init, and later bounds changes do not affect them.
   */
  override fun getIntrinsicHeight(): Int {
    return intrinsicHeight
  }

  override fun getIntrinsicWidth(): Int {
    return intrinsicWidth
  }

  /**
   * Reports translucent because the corners are rounded and left transparent.
   */
  override fun getOpacity(): Int {
    return PixelFormat.TRANSLUCENT
  }
}
