/*
 * Calls accumulate on the repository's local source once per id, in list order, with the shared
 * initial value and the id's index.
 */
package app.account

class AccountIdSumLambda(
    private val ids: List<Long>,
    private val accountRepository: AccountRepository,
    private val initialValue: Long,
) {
    suspend operator fun invoke(it: Result<Unit>) {
        // A failed result skips every call, and an empty id list also makes none.
        if (it.isFailure) return
        ids.forEachIndexed { index, id ->
            accountRepository.localSource.accumulate(initialValue, id, index)
        }
    }
}
