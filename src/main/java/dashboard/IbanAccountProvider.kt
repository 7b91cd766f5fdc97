/*
 * Streams the stored IBANs, pairing each with its account loaded by id. The flow builder hands its
 * own collector to IbanCollector, which converts each repository result and emits it downstream,
 * while a failed result passes through as a failure.
 */
package dashboard

import app.account.AccountRepository
import com.cysarex.data.entity.Iban
import com.cysarex.data.entity.IbanWithAccount
import com.cysarex.data.repository.IbanRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class IbanAccountProvider(
    private val accountRepository: AccountRepository,
    private val ibanRepository: IbanRepository,
) {

    fun observeIbansWithAccounts(): Flow<Result<List<IbanWithAccount>>> {
        return flow {
            // flowOn moves this collection and the account loads it triggers onto the IO
            // dispatcher.
            ibanRepository.getIbans().collect(
                IbanCollector(collector = this)
            )
        }.flowOn(Dispatchers.IO)
    }

    private inner class IbanCollector(
        private val collector: FlowCollector<Result<List<IbanWithAccount>>>,
    ) : FlowCollector<Result<List<Iban>>> {

        override suspend fun emit(value: Result<List<Iban>>) {


            // An IBAN without an account id gets a null account; otherwise the id is converted to
            // Long and loaded, one lookup per IBAN on every emission.
            val result = value.fold(
                onSuccess = {
                    Result.success(it.map { iban ->
                        IbanWithAccount(
                            iban = iban,
                            account = iban.accountId?.let { accountId ->
                                accountRepository.loadAccount(accountId.toLong())
                            }
                        )
                    }
                    )

                },
                onFailure = {
                    Result.failure(it)
                }
            )

            collector.emit(result)
        }
    }
}
