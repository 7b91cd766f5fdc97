/*
 * Leaves onNothingSelected empty, so a subclass has to supply only onItemSelected.
 */
package app.views

import android.widget.AdapterView

abstract class ItemSelectedListenerAdapter : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
