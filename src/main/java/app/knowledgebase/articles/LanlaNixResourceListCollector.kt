/*
 * Tells the fragment that resources arrived; the list contents themselves are not read here.
 */
package app.knowledgebase.articles

import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource

internal suspend fun ArticlesFragment.LanlaNixResourceListCollector(resources: List<SalesIQResource.Data>) {
    onResourcesLoaded()
}
