/*
 * Splits a flat widget list into rows: each FULL widget gets its own row and each HALF widget is
 * paired with a following HALF widget or left alone. A widget equal to one already placed in a
 * group is skipped, which keeps a pulled-forward right partner from getting a second row.
 */
package app.widget3

sealed class WidgetGroup {

    abstract val widgets: List<Widget>

    data class DoubleHalfWidget(
        val widgetLeft: Widget,
        val widgetRight: Widget?
    ) : WidgetGroup() {
        // Rebuilt on each read; holds one widget when widgetRight is null.
        override val widgets: List<Widget>
            get() {
                val list = mutableListOf(widgetLeft)
                widgetRight?.let { list.add(it) }
                return list
            }
    }

    data class FullWidget(
        val widget: Widget
    ) : WidgetGroup() {
        override val widgets: List<Widget>
            get() = listOf(widget)
    }

    companion object {

        /**
         * With searchForward, scans from index to the end and returns the first HALF widget,
         * passing over FULL ones; otherwise only the widget at index counts. getOrNull turns
         * indices past the end into null.
         */
        private fun findHalfWidgetAt(
            list: List<Widget>, index: Int, searchForward: Boolean
        ): Widget? = if (searchForward) {
            (index..list.size).firstNotNullOfOrNull { number ->
                list.getOrNull(number)?.takeIf { widget -> widget.type == Widget.WidthType.HALF }
            }
        } else {
            list.getOrNull(index)?.takeIf { widget -> widget.type == Widget.WidthType.HALF }
        }

        //если после группы нет два виджета half,
        // то при searchForward = true будет искать парный в next группах

        fun groupWidgets(
            mapWidgetPin: List<Widget>,
            searchForward: Boolean = false
        ): List<WidgetGroup> {

            val uniqueWidgets = mutableListOf<WidgetGroup>()

            mapWidgetPin.forEachIndexed { index, widget ->
                val containsWidget = uniqueWidgets.any { element ->
                    element.widgets.contains(widget)
                }
                if (!containsWidget) {
                    when (widget.type) {
                        Widget.WidthType.FULL -> {
                            uniqueWidgets.add(FullWidget(widget))
                        }

                        Widget.WidthType.HALF -> {
                            // Example [H1, F, H2, H3]: without searchForward this gives (H1,
                            // null), F, (H2, H3); with it, (H1, H2), F, (H3, null).
                            val widgetRight = findHalfWidgetAt(
                                list = mapWidgetPin,
                                index = index + 1,
                                searchForward = searchForward
                            )
                            uniqueWidgets.add(
                                DoubleHalfWidget(
                                    widget,
                                    widgetRight
                                )
                            )
                        }
                    }
                }
            }
            return uniqueWidgets
        }
    }

}
