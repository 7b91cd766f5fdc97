/*
 * Forwards super token requests unchanged to WebViewRemote.
 */
package supertoken

import com.cyrotia.network.dto.json.SuperTokenJson
import kotlinx.coroutines.flow.Flow

class SuperTokenRepository(private val webViewRemote: WebViewRemote) {

    fun fetchSuperToken(): Flow<Result<SuperTokenJson>> {
        // Errors surface as failed Results after WebViewRemote's single retry.
        return webViewRemote.fetchSuperToken()
    }

}
