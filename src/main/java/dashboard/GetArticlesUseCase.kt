/*
 * Exposes the repository's article stream as plain lists, so observers never see a failed Result:
 * each emission is unwrapped, with failures reaching them as an empty list.
 */
package dashboard

import app.articles.ArticleRepository
import com.cysarex.data.entity.Article
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

class GetArticlesUseCase(private val articlesRepository: ArticleRepository) {
    fun observeArticles(): Flow<List<Article>> {
        return articlesRepository.fetchArticles().safeTransform()
    }

    // A failed fetch is emitted as an empty list
    private fun Flow<Result<List<Article>>>.safeTransform(): Flow<List<Article>> {
        return this.transform { result ->
            emit(result.getOrNull() ?: emptyList())
        }
    }
}
