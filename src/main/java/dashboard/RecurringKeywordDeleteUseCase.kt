/*
 * Clears recurring keywords for a category through the repository, normalizing each keyword first.
 */
package dashboard

import com.cysarex.data.repository.RecurringRepository
import com.cysarex.utils.Resource2
import io.reactivex.rxjava3.core.Observable
import app.date.TextNormalizer

class RecurringKeywordDeleteUseCase (private val recurringRepository: RecurringRepository) {
    fun deleteByKeywords(categoryId: Long, keywords: List<String>, transactionIds: List<Long>): Observable<Resource2<Void>> {
        // Keyword order and count stay the same; only the text of each keyword is normalized
        // before the keyword update with the transaction ids.
        val value = keywords.map { description -> TextNormalizer.normalize(description) }
        return recurringRepository.updateKeywords(categoryId, value, transactionIds)
    }
}
