/*
 * Wraps the first charge of a list, together with the loading flag, in a widget entity; an empty
 * list yields null.
 */
package dashboard

import com.cysarex.data.entity.GlobalChargesDataWidget
import app.charges.GlobalCharges

class FirstItemMapper {
    fun create(items: List<GlobalCharges>, loadingCount: Boolean): GlobalChargesDataWidget? {
        val first = items.firstOrNull() ?: return null
        return GlobalChargesDataWidget(first, loadingCount)
    }
}
