package app.widget3

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.widget2.WidgetType

/**
 * Equality includes data and both lambdas, and lambdas compare by reference. Grouping
 * deduplication depends on this equality.
 */
data class Widget(
    val id: WidgetType,
    val data: Any,
    val type: WidthType,
    val titleRes: Int?,
    val border: BorderStyle,
    val button: ButtonType,
    val state: WidgetState = WidgetState.NORMAL,
    val content: @Composable ColumnScope.() -> Unit,
    val contentOverlay: (@Composable androidx.compose.foundation.layout.BoxScope.() -> Unit)? = null
) {

    sealed class ButtonType {

        object Empty : ButtonType()

        /**
         * Every string field here must be a string resource id, not literal text.
         */
        data class PrimaryLarge(@StringRes val titleRes: Int) : ButtonType()

        data class Primary(@StringRes val titleRes: Int) : ButtonType()

        data class Text(@StringRes val textRes: Int) : ButtonType()

        /**
         * A value carried to the button unchanged. When isDisable is true, the button is disabled.
         */
        data class Secondary(
            @StringRes val titleRes: Int,
            @DrawableRes val iconRes: Int,
            val isDisable: Boolean = false,
            val value: Any? = null //любой объект, которым можно просто обмениваться,
            // например пересылать в кнопку для расчетов внутри
        ) : ButtonType()
    }

    /**
     * HALF занимает половину ряда
     * FULL занимает весь ряд
     */
    enum class WidthType {
        HALF,
        FULL
    }

    /**
     * Определяет по какому контуру рисовать
     */
    enum class BorderStyle {
        NORMAL,
        DASHED
    }

    /**
     * SELECTED_CUSTOM цвет выбранного виджета в кастомном режиме
     * EDIT режим редактирования виджетов
     */
    enum class WidgetState {
        NORMAL,
        SELECTED_CUSTOM,
        EDIT
    }

}
