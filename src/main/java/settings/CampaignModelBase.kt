package settings

import android.view.View
import android.widget.TextView
import com.cysarex.utils.date.BkDateTime

/**
 * Period of the export screen: from the first day of the current month to today, as yyyy-MM-dd
 * dates, shown in the period view that the screen hands over.
 */
class CampaignModelBase {

    var startDate: String = ""
        private set

    var endDate: String = ""
        private set

    private var periodView: View? = null

    fun setupView(view: View) {
        periodView = view
        refreshStartDate()
        refreshEndDate()
        refreshPeriodViews()
    }

    fun refreshStartDate() {
        startDate = BkDateTime.now().toStartOfMonth().toString(DATE_PATTERN)
    }

    fun refreshEndDate() {
        endDate = BkDateTime.now().toString(DATE_PATTERN)
    }

    fun refreshPeriodViews() {
        (periodView as? TextView)?.text = "$startDate - $endDate"
    }

    private companion object {
        const val DATE_PATTERN = "yyyy-MM-dd"
    }
}
