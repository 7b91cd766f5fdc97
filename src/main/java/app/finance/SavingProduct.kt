/*
 * Lists saving products, each with a display id and a lowercase tracking id; EMPTY_LIST is the one
 * entry whose tracking id is empty.
 */
package app.finance

enum class SavingProduct(val id: String,  val idTracking: String) {
    EMPTY_LIST("emptyList", ""),
    BOOKLET_A("Livret A", "livret A"),
    LIFE_INSURANCE("MPP", "mpp"),
    STOCK_MARKET("Trade republic", "traderepublic"),
    SAVING_PLAN("Papisy", "papisy"),
    DISCOVER_SCPI("Iroko", "iroko"),
    INVEST_REAL_ESTATE("Beanstock", "beanstock"),
    DISCOVER_CRYPTOCURRENCIES("Coinhouse", "coinhouse"),
    REDUCE_TAXES("Climb", "climb")
}
