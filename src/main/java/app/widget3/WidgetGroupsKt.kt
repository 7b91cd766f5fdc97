/*
 * Translates between widget ids, groups and indices in the flattened widget list of a
 * List<WidgetGroup>.
 */
package app.widget3

import app.widget2.WidgetType

/**
 * @return индекс виджета с учетом раскиданности по группам
 */
fun List<WidgetGroup>.findWidgetOffsetInGroup(
    idWidget: WidgetType,
): Int? {

    forEachIndexed { _, groupData ->

        val containWidget = groupData.widgets.any { it.id == idWidget }

        // 0 for a full widget or left half, 1 for a right half, from the first group holding the
        // id.
        if (containWidget) return when (groupData) {
            is WidgetGroup.DoubleHalfWidget -> {
                if (groupData.widgetLeft.id == idWidget) 0 else 1
            }

            is WidgetGroup.FullWidget -> {
                0
            }
        }

    }
    return null
}

/**
 * @return индекс для добавления виджета с учетом раскиданности по группам
 */
fun List<WidgetGroup>.indexOfWidgetAt(
    addWidgets: Int,
    indexGroup: Int,
): Int? {

    val listWidgets = map { it.widgets }.flatten()

    // With groups [(A, B), C], flat [A, B, C]: indexGroup 0, addWidgets 1 gives 0 + 1 = 1;
    // indexGroup 1 gives 2 + 1 = 3, ignoring addWidgets; indexGroup 2 gives 3.
    return when {

        (indexGroup + addWidgets) <= 0 -> 0

        // Past the last group, this returns the number of widgets.
        indexGroup >= size -> listWidgets.size

        else -> {

            val selectWidgetGroup = getOrNull(indexGroup)

            when (selectWidgetGroup) {
                is WidgetGroup.DoubleHalfWidget -> {
                    listWidgets.indexOf(selectWidgetGroup.widgetLeft) + addWidgets
                }

                is WidgetGroup.FullWidget -> {
                    listWidgets.indexOf(selectWidgetGroup.widget) + 1
                }

                // Reached when indexGroup is negative but its sum with addWidgets is positive,
                // e.g. -1 and 2.
                null -> null
            }
        }

    }

}

fun List<WidgetGroup>.findGroupIndex(
    idWidget: WidgetType
) = mapIndexed { index, widgetGroup ->
    index to widgetGroup
}.firstNotNullOfOrNull { (index, widgetGroup) ->
    index.takeIf { widgetGroup.widgets.any { it.id == idWidget } }
}
