package app.mapper

import com.cysarex.data.entity.WidgetPosition
import com.cysarex.database.entities.notification.WidgetEntity
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.dto.user.WidgetJson
import com.cyrotia.network.dto.user.WidgetsResourcesJson
import app.widget2.WidgetType

class WidgetMapper(private val encryptedPreferences: EncryptedPreferences) {

    /**
     * A server list that holds only the credit widget counts as empty, so defaultWidgets() is used
     * instead. A list with credit plus anything else is kept as it is.
     */
    private fun nullIfCreditOnly(list: List<WidgetJson>?): List<WidgetJson>? {
        return if (list != null && list.size == 1 && list.any { it.id == WidgetType.CREDIT.api }) {
            null
        } else {
            list
        }
    }
    /**
     * Widgets par défaut, utilisés si le serveur ne renvoie aucun widget
     * (ou seulement le widget crédit).
     *
     * Les widgets crédit et NSU sont affichés pendant 45 jours après l'inscription,
     * et remplacés par les widgets de base après.
     */
    private fun defaultWidgets(): List<WidgetJson> {
        val registerDate = BkDateTime(
            encryptedPreferences.getString(Entry.USER_REGISTER_DATE),
        )
        val scanAndNsuListWidgets = listOf(
            WidgetJson(id = WidgetType.CREDIT.api, position = 1),
            WidgetJson(id = WidgetType.USER_NSU.api, position = 2),
        )
        val defaultListWidgets = listOf(
            WidgetJson(id = WidgetType.CASHBACK.api, position = 1),
            WidgetJson(id = WidgetType.CREDIT.api, position = 2),
            WidgetJson(id = WidgetType.SPENDING_BREAKDOWN.api, position = 3),
            WidgetJson(id = WidgetType.OBJECTIVE_GOAL.api, position = 4),
            WidgetJson(id = WidgetType.OPTIMIZE_GOAL.api, position = 5),
        )
        // The registration date is compared with now minus 45 days. A user registered 10 days ago
        // is still inside the window and gets credit and NSU. A user registered 50 days ago gets
        // the base list.
        return if (BkDateTime.now().minusDays(DELAY_INVERSE_45DAYS).isBefore(registerDate)) {
            scanAndNsuListWidgets
        } else {
            defaultListWidgets
        }
    }

    /**
     * Converts a list of [WidgetEntity] to [WidgetPosition], with positions
     * following the list order.
     *
     * @param [widgetEntity] - the list to convert.
     */
    fun toPositionedWidgets(widgetEntity: List<WidgetEntity>): List<WidgetPosition> {
        // Entities are matched on the enum name, not the api id. Unknown ids are dropped, but the
        // index is still consumed. For example, [A, unknown, B] gives positions 1 and 3.
        return widgetEntity.mapIndexedNotNull { index, entity ->
            val type = WidgetType.entries.firstOrNull { it.name == entity.id }
            if (type != null) {
                WidgetPosition(type, index + 1)
            } else {
                null
            }
        }
    }

    /**
     * Converts the pinned [WidgetType] list followed by the server widgets (or the
     * default ones) to database entities, with positions following the list order.
     *
     * @param [json] - the server widgets.
     */
    fun toWidgetEntities(
        json: WidgetsResourcesJson,
        widgetPinList: List<WidgetType>,
    ): List<WidgetEntity> {
        // Pinned widgets go first, so they take the lowest positions ahead of every server widget.
        val idWidget = widgetPinList.map {
            WidgetJson(
                id = it.api,
                position = 0, // position is recomputed below
            )
        }
        val serverWidget = nullIfCreditOnly(json.widgets)
            ?: defaultWidgets()
        // Positions start at 1 and come from the combined order. The server's own position values
        // are ignored.
        return listOf(idWidget, serverWidget)
            .flatten()
            .mapIndexedNotNull { index, listItem ->
                val type = WidgetType.findByApi(listItem.id)
                if (type != null) {
                    WidgetEntity(type.name, index + 1)
                } else {
                    null
                }
            }
    }

    /**
     * Converts a list of [WidgetType] to database entities, positioned by their index.
     *
     * @param [idWidget] - the list to convert.
     */
    fun toWidgetEntitiesFromIds(idWidget: List<WidgetType>): List<WidgetEntity> {
        // Unlike the other mappings, positions here start at 0.
        return idWidget.mapIndexed { index, widgetType ->
            WidgetEntity(
                widgetType.name,
                index,
            )
        }
    }

    /**
     * Converts a list of [WidgetEntity] to the API Json DTO model, skipping widget
     * types without an api id.
     *
     * @param [widgetEntity] - the list to convert.
     */
    fun toResourcesJson(widgetEntity: List<WidgetEntity>): WidgetsResourcesJson {
        // Widgets with an empty api id are never sent to the server. Their index is still
        // consumed, which leaves a gap in the positions.
        val widgets = widgetEntity.mapIndexedNotNull { index, entity ->
            WidgetType
                .entries
                .filter { it.api.isNotEmpty() }
                .firstOrNull { it.name == entity.id }?.let {
                    WidgetJson(it.api, index + 1)
                }
        }
        return WidgetsResourcesJson(widgets)
    }

    companion object {
        const val DELAY_INVERSE_45DAYS = 45
    }
}
