package melverex

import androidx.annotation.StringRes
import com.cysarex.data.entity.OpportunityWithLottie
import com.cysarex.data.entity.SectionStore

/**
 * Data class that represent the UI state for the Opportunities screens.
 */
data class State(
    val isLoading: Boolean = false,
    val opportunities: List<OpportunityWithLottie> = emptyList(),
    val sections: List<SectionStore> = emptyList(),
    val position: Int = 0,
    @StringRes val errorMessage: Int? = null,
    val displayConfirmation: Boolean = false,
    val displayOptions: OptionsArgs? = null
)
