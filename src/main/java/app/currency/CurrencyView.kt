/*
 * Callbacks the presenter uses to drive the currency screen.
 */
package app.currency

interface CurrencyView {

    fun showCurrencies(list: CurrencyList)

    fun showLoading()

    fun hideLoading()

    fun onDefaultCurrencySaved()

    fun onComplete()

}
