/*
 * Pairs a form category with a list of label–value items whose values are untyped and nullable.
 */
package app.creditline

data class ItemFormSummary(val category: FormCategory, val sectionItems: List<Item>) {
    enum class FormCategory {
        IDENTITY,
        HOME,
        CONTACT,
        JOB,
        INCOME_CHARGE
    }

    data class Item(val label: Int, val value: Any?)
}
