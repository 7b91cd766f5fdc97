/*
 * Declares the suspend calls that update a card's status and load a feed page.
 */
package api

import com.cyrotia.network.dto.feed.FeedJson
import com.cyrotia.network.dto.feed.UpdateCardStatusJson

interface CoachApi {
    suspend fun updateCardStatus(
        json: UpdateCardStatusJson,
    ): kotlin.Result<Unit>

    suspend fun getFeed(
        after: String,
    ): kotlin.Result<FeedJson>
}
