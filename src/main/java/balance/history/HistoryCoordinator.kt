/*
 * Keeps a CurrencyHistoryStore and a ResultSource, but declares no members that use them.
 */
package balance.history

import app.data.result.ResultSource

class HistoryCoordinator(
    private val localSource: CurrencyHistoryStore,
    private val composer: ResultSource
) {

}
