/*
 * Contract for a view that receives a count wrapped in Resource2.
 */
package app.preferences.contract

import com.cysarex.utils.Resource2

interface CountView {

    fun showCount(value:Resource2<Int>)

}
