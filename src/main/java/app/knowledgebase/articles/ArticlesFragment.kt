/*
 * Keeps the article list screen's loading, sync and refresh state in step with the view model by
 * collecting several of its flows, one inner loader per flow, each run by calling it as a suspend
 * function. The id and sync loaders both set the data-loaded flag, the results and sync-status
 * loaders both set the sync-status data-loaded flag, and the loaders share the refreshing flag.
 * The reload, refresh and reset loaders each call fetchArticles on every emission.
 */
package app.knowledgebase.articles

import androidx.fragment.app.Fragment
import util.isNotNull
import util.isNotNullOrEmpty
import util.orFalse

class ArticlesFragment : Fragment() {

    private inner class ArticleIdsLoader {
        /**
         * Ids go to o1 only when the search query is non-empty, but the data-loaded flag and empty
         * state are updated on every emission.
         */
        suspend operator fun invoke() {
            viewModel.S0().collect { data ->
                data.map { it.id }?.let { ids ->
                    if (!searchQuery().isNullOrEmpty()) {
                        viewModel.o1(ids, searchQuery())
                    }
                }

                setDataLoaded(viewModel.U0().value.isNotNull())
                updateEmptyState()
            }
        }
    }

    private inner class ResultsLoader {
        suspend operator fun invoke() {

            viewModel.I0().collect { data ->
                setSyncStatusDataLoaded(viewModel.K0().value.isNotNull())
                // A null emission ends here, after the sync-status flag is set, so updateResults
                // is skipped.
                data ?: return@collect
                // f1(true) needs all three: first load, V0() below 1 and a non-empty list; V0() of
                // 0 with one item qualifies.
                if (isFirstLoad() && viewModel.V0() < 1 && data.isNotEmpty())
                    viewModel.f1(true)
                updateResults()
            }
        }
    }

    private inner class SyncLoader {
        suspend operator fun invoke() {
            viewModel.U0().collect { sync ->
                setSynced(sync?.isSynced.orFalse())
                // The comparison is strict: a null sync or a null gotData skips this branch unless
                // isSyncPending is set.
                if (sync?.gotData == false || isSyncPending) {
                    setDataLoaded(true)
                    updateLoadingState()
                }
                // Refreshing is cleared on every emission, whatever its sync state.
                setRefreshing(false)
                updateLoadingState()
            }
        }
    }

    private inner class SyncStatusLoader {
        suspend operator fun invoke() {
            viewModel.K0().collect { sync ->
                setSyncStatusSynced(sync?.isSynced.orFalse())
                if (sync?.gotData == false || isSyncStatusPending) {
                    setSyncStatusDataLoaded(true)
                    updateLoadingState()
                }
                setRefreshing(false)
                updateLoadingState()
            }
        }
    }

    private inner class ReloadLoader {
        suspend operator fun invoke() {
            viewModel.n1().collect {
                // The refresh indicator shows only when articles are already listed; an empty or
                // null list gives false.
                setRefreshing(currentArticles().isNotNullOrEmpty())
                fetchArticles()
            }
        }
    }

    private inner class RefreshLoader {
        suspend operator fun invoke() {
            viewModel.l1().collect {
                setRefreshing(currentArticles().isNotNullOrEmpty())
                fetchArticles()
            }
        }
    }

    private inner class ResetLoader {
        suspend operator fun invoke() {
            // Unlike the reload and refresh loaders, this one leaves the refreshing flag
            // unchanged.
            viewModel.q1().collect {
                fetchArticles()
            }
        }
    }
}
