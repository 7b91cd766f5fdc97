/*
 * Contract the currency screen calls to load and change currencies.
 */
package app.currency

interface CurrencyPresenter {

    fun attachView(view: CurrencyView)

    fun detach()

    fun updateDefaultCurrency(defaultCurrencyCode: String)

}
