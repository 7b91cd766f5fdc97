/*
 * Maps each supported country to a display-name text resource, a flag drawable and a CountryCode,
 * with OTHER as the catch-all entry. Lookups go from a code name string, through CountryCode, to
 * the entry whose code matches. Every value that fromCountryCodeName can reach must therefore be
 * the code of some entry here.
 */
package app.res.styles

import app.resources.ids.DrawableRes

/**
 * The entries are iterated in declaration order, so if two entries ever shared a code,
 * fromCountryCode would return the earlier one.
 */
enum class Country(val nameRes: Int, val flagRes: Int, val code: CountryCode) {
    FRANCE(TextRes.countryFrance, DrawableRes.flagFrance, CountryCode.FR),
    UK(TextRes.countryUk, DrawableRes.flagUk, CountryCode.GB),
    GERMANY(TextRes.countryGermany, DrawableRes.flagGermany, CountryCode.DE),
    SPAIN(TextRes.countrySpain, DrawableRes.flagSpain, CountryCode.ES),
    NETHERLANDS(TextRes.countryNetherlands, DrawableRes.flagNetherlands, CountryCode.NL),
    BELGIUM(TextRes.countryBelgium, DrawableRes.flagBelgium, CountryCode.BE),
    PORTUGAL(TextRes.countryPortugal, DrawableRes.flagPortugal, CountryCode.PT),
    LUXEMBOURG(TextRes.countryLuxembourg, DrawableRes.flagLuxembourg, CountryCode.LU),
    ITALY(TextRes.countryItaly, DrawableRes.flagItaly, CountryCode.IT),
    POLAND(TextRes.countryPoland, DrawableRes.flagPoland, CountryCode.PL),
    NORWAY(TextRes.countryNorway, DrawableRes.flagNorway, CountryCode.NO),
    FINLAND(TextRes.countryFinland, DrawableRes.flagFinland, CountryCode.FI),
    BULGARIA(TextRes.countryBulgaria, DrawableRes.flagBulgaria, CountryCode.BG),
    DENMARK(TextRes.countryDenmark, DrawableRes.flagDenmark, CountryCode.DK),
    LITHUANIA(TextRes.countryLithuania, DrawableRes.flagLithuania, CountryCode.LT),
    CROATIA(TextRes.countryCroatia, DrawableRes.flagCroatia, CountryCode.HR),
    LATVIA(TextRes.countryLatvia, DrawableRes.flagLatvia, CountryCode.LV),
    HUNGARY(TextRes.countryHungary, DrawableRes.flagHungary, CountryCode.HU),
    SWEDEN(TextRes.countrySweden, DrawableRes.flagSweden, CountryCode.SE),
    SLOVENIA(TextRes.countrySlovenia, DrawableRes.flagSlovenia, CountryCode.SI),
    SLOVAKIA(TextRes.countrySlovakia, DrawableRes.flagSlovakia, CountryCode.SK),
    IRELAND(TextRes.countryIreland, DrawableRes.flagIreland, CountryCode.IE),
    ESTONIA(TextRes.countryEstonia, DrawableRes.flagEstonia, CountryCode.EE),
    MALTA(TextRes.countryMalta, DrawableRes.flagMalta, CountryCode.MT),
    ICELAND(TextRes.countryIceland, DrawableRes.flagIceland, CountryCode.IS),
    GREECE(TextRes.countryGreece, DrawableRes.flagGreece, CountryCode.GR),
    AUSTRIA(TextRes.countryAustria, DrawableRes.flagAustria, CountryCode.AT),
    CYPRUS(TextRes.countryCyprus, DrawableRes.flagCyprus, CountryCode.CY),
    CZECH_REPUBLIC(TextRes.countryCzechRepublic, DrawableRes.flagCzechRepublic, CountryCode.CZ),
    ROMANIA(TextRes.countryRomania, DrawableRes.flagRomania, CountryCode.RO),
    /**
     * OTHER carries CountryCode.OTHERS, which is the fallback for a null or unmatched name.
     */
    OTHER(TextRes.countryOther, DrawableRes.flagOther, CountryCode.OTHERS);

    /**
     * Names are compared exactly, including case, against the CountryCode constant names. For
     * example, "DE" finds CountryCode.DE and returns GERMANY. Both "de" and null match nothing,
     * resolve to OTHERS and return OTHER.
     */
    companion object {
        // Unknown code names fall back to OTHER
        fun fromCountryCodeName(name: String?): Country =
            fromCountryCode(CountryCode.values().find { it.name == name } ?: CountryCode.OTHERS)

        /**
         * This is a linear search over the entries, and first throws NoSuchElementException when
         * no entry has the given code.
         */
        private fun fromCountryCode(code: CountryCode) = entries.first { it.code == code }
    }
}
