/*
 * Calendar months paired with their 1-based numbers.
 */
package app.util

enum class Month(val number: Int) {
    JANUARY(1),
    FEBRUARY(2),
    MARCH(3),
    APRIL(4),
    MAY(5),
    JUNE(6),
    JULY(7),
    AUGUST(8),
    SEPTEMBER(9),
    OCTOBER(10),
    NOVEMBER(11),
    DECEMBER(12);

    companion object {
        /**
         * Throws NoSuchElementException for numbers outside 1 to 12, such as 0 or 13.
         */
        fun fromNumber(number: Int): Month = values().first { it.number == number }
    }
}
