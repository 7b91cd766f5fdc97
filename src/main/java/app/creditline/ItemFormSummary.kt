package app.creditline

data class ItemFormSummary(val category: FormCategory, val itemList: List<Item>) {
    enum class FormCategory {
        IDENTITY,
        HOME,
        CONTACT,
        JOB,
        INCOME_CHARGE
    }

    data class Item(val translate: Int, val value: Any?)
}
