/*
 * Sorts widget data ascending by each item's type ordinal; equal types compare as zero.
 */
package dashboard

import app.widget2.WidgetData

class OrdinalComparatorB : Comparator<WidgetData> {
    override fun compare(o1: WidgetData, o2: WidgetData): Int {
        return compareValues(o1.type.ordinal, o2.type.ordinal)
    }
}
