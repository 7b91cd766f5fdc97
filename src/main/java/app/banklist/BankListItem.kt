/*
 * Enumerates the rows of the bank list, each optionally carrying a title, subtitle, icon resource
 * and web URL; every property defaults to null, so an entry may omit any of them.
 */
package app.banklist

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cysarex.R

enum class BankListItem(
  @StringRes val titleRes: Int? = null,
  @StringRes val subtitleRes: Int? = null,
  @DrawableRes val iconRes: Int? = null,
  val url: String? = null
) {
  /**
   * Declares none of the four properties, so all are null here, and code reading this entry must
   * cope with a missing title, icon and URL.
   */
  SYNCHRONIZE,
  CHECKINGS(
      titleRes = R.string.pre_bank_list_item_checkings_title,
      subtitleRes = R.string.pre_bank_list_item_checkings_subtitle,
      iconRes = R.drawable.visuals_emoji_card,
      url = "https://web.app.example/public/funnels/index.html?funnel=ea9ea241-7a79-4636-a05a-11bf5c993952"
  ),
  SAVINGS(
      titleRes = R.string.pre_bank_list_item_savings_title,
      subtitleRes = R.string.pre_bank_list_item_savings_subtitle,
      iconRes = R.drawable.visuals_emoji_piggy,
      url = "https://web.app.example/public/funnels/index.html?funnel=d2b83fdc-7366-402f-acad-30a1294e7944"
  ),
  LOANS(
      titleRes = R.string.pre_bank_list_item_loans_title,
      subtitleRes = R.string.pre_bank_list_item_loans_subtitle,
      iconRes = R.drawable.visuals_emoji_plant,
      url = "https://web.app.example/public/funnels/index.html?funnel=c987d1bd-4d0a-4614-a356-dbf399f39554"
  )
}
