/*
 * Enumerates two-letter country codes, plus OTHERS for any country not listed.
 */
package app.res.styles

enum class CountryCode {
    FR, GB, DE, ES, NL, BE, PT, LU, IT, PL, NO, FI, BG, DK, LT, HR, LV, HU, SE, SI, SK, IE, EE, MT, IS, GR, AT, CY, CZ, RO, OTHERS
}
