package app.network.flow

import com.cysarex.utils.Resource2
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow

/**
 * The request's outcome as a one-item Flow: loading states are skipped, the first finished state
 * is emitted.
 */
fun <T> Observable<Resource2<T>>.singleResponse(): Flow<Resource2<T>> =
    filter { !it.isLoading() }.take(1).asFlow()
