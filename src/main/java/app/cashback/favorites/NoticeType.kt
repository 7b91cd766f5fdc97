/*
 * Pairs each notice case with a text resource and an icon resource, both held as Int ids.
 */
package app.cashback.favorites

import app.resources.ids.DrawableRes
import app.res.StringResources

/**
 * Private, so only code in this file can reference these cases.
 */
private enum class NoticeType(val textRes: Int, val iconRes: Int) {
    ENABLE_COOKIES(StringResources.enableCookiesText, DrawableRes.enableCookiesIcon),
    BUY_SOMETHING(StringResources.buySomethingText, DrawableRes.buySomethingIcon),
    AVAILABLE_FOR_2_HOURS(StringResources.availableFor2HoursText, DrawableRes.availableFor2HoursIcon);
}
