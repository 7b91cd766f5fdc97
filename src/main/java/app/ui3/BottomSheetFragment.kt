/*
 * Base fragment that keeps an optional bottom sheet, null until set.
 */
package app.ui3

import app.ui.base2.BaseFragment
import com.teltaren.android.designsystem.BkBottomSheet

open class BottomSheetFragment : BaseFragment() {
    var sheet: BkBottomSheet? = null
}
