/*
 * Base form step: validate passes by default; formActivity casts the host activity.
 */
package com.teltaren.credit.line.subscribe.form

import androidx.fragment.app.Fragment

open class CLBaseFragment : Fragment() {

    open fun validate(): Boolean = true

    val formActivity: CLFormActivity
        get() = activity as CLFormActivity

}
