/*
 * Maps each user-profile endpoint to a suspend function that calls the one injected HttpClient.
 * Each method sets a path, an HTTP method and, for the three updates, a body, then decodes the
 * response into the expected type. runCatching turns anything thrown while sending or decoding
 * into a failed Result, so callers check the Result instead of catching exceptions. No host or
 * serializer is set here, so the client's own configuration supplies the base URL and the body
 * encoding.
 */
package api

import com.cysarex.data.userproperties.AcceptLegalJson
import com.cyrotia.network.dto.user.SavingsRecommendJson
import com.cyrotia.network.dto.user.UserPreferencesJson
import com.cyrotia.network.dto.user.UserProfileDebtRatioJson
import com.cyrotia.network.dto.user.UserProfileJson
import com.cyrotia.network.dto.user.UserPropertiesJson
import com.cyrotia.network.dto.user.VerticalRankinJson
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod

/**
 * Holds no state besides the client, so every call builds its own request and reads nothing left
 * by earlier calls.
 */
class UserApiImpl(
    private val client: HttpClient
): UserApi {
    /**
     * updateUserProperties, updateUserProfile and updateUserPreferences all PUT to this same path,
     * so the request body is the only thing that tells them apart.
     */
    override suspend fun updateUserProperties(
        json: UserPropertiesJson
    ): Result<Unit> = runCatching { 
        val _response = client.request { 
            url("/v2/users/me/profile/properties")
            method = HttpMethod.Put
            setBody(json)
        }
        // Decoding to Unit returns no data, so a successful Result only tells the caller that the
        // call completed.
        _response.body<kotlin.Unit>()
    }
    override suspend fun getUserProfileDebtRatio(
        
    ): Result<UserProfileDebtRatioJson> = runCatching { 
        val _response = client.request { 
            url("v2/users/me/profile/properties/debt")
            method = HttpMethod.Get
        }
        _response.body<UserProfileDebtRatioJson>()
    }
    override suspend fun getUserPreferences(
        
    ): Result<UserPreferencesJson> = runCatching { 
        val _response = client.request { 
            url("/v2/users/me/profile/properties/user-preferences")
            method = HttpMethod.Get
        }
        _response.body<UserPreferencesJson>()
    }
    /**
     * Reads the home path but decodes it as SavingsRecommendJson, so that endpoint's response must
     * match that type.
     */
    override suspend fun getSavingsRecommend(
        
    ): Result<SavingsRecommendJson> = runCatching { 
        val _response = client.request { 
            url("/v2/users/me/profile/properties/home")
            method = HttpMethod.Get
        }
        _response.body<SavingsRecommendJson>()
    }
    /**
     * Reads the cashback path into UserPropertiesJson, the same type that updateUserProperties
     * sends.
     */
    override suspend fun getUserProperties(
        
    ): Result<UserPropertiesJson> = runCatching { 
        val _response = client.request { 
            url("/v2/users/me/profile/properties/cashback")
            method = HttpMethod.Get
        }
        _response.body<UserPropertiesJson>()
    }
    /**
     * getUserProfile, getUserProfileSnapshot and getUserProfileInfo all decode into
     * UserProfileJson but read the credit-line, general and miniloan paths.
     */
    override suspend fun getUserProfile(
        
    ): Result<UserProfileJson> = runCatching { 
        val _response = client.request { 
            url("/v2/users/me/profile/properties/credit-line")
            method = HttpMethod.Get
        }
        _response.body<UserProfileJson>()
    }
    override suspend fun getUserProfileSnapshot(
        
    ): Result<UserProfileJson> = runCatching { 
        val _response = client.request { 
            url("/v2/users/me/profile/properties/general")
            method = HttpMethod.Get
        }
        _response.body<UserProfileJson>()
    }
    override suspend fun updateUserProfile(
        json: UserProfileJson
    ): Result<Unit> = runCatching { 
        val _response = client.request { 
            url("/v2/users/me/profile/properties")
            method = HttpMethod.Put
            setBody(json)
        }
        _response.body<kotlin.Unit>()
    }
    override suspend fun updateUserPreferences(
        json: UserPreferencesJson
    ): Result<Unit> = runCatching { 
        val _response = client.request { 
            url("/v2/users/me/profile/properties")
            method = HttpMethod.Put
            setBody(json)
        }
        _response.body<kotlin.Unit>()
    }
    override suspend fun getVerticalRanking(
        
    ): Result<VerticalRankinJson> = runCatching { 
        val _response = client.request { 
            url("v2/users/me/profile/properties/vertical-ranking")
            method = HttpMethod.Get
        }
        _response.body<VerticalRankinJson>()
    }
    override suspend fun getUserProfileInfo(
        
    ): Result<UserProfileJson> = runCatching { 
        val _response = client.request { 
            url("/v2/users/me/profile/properties/miniloan")
            method = HttpMethod.Get
        }
        _response.body<UserProfileJson>()
    }
    /**
     * A failed Result here can mean either a transport error or a response that does not decode
     * into AcceptLegalJson. The caller cannot tell the two apart without inspecting the exception.
     */
    override suspend fun getLegalAcceptance(
        
    ): Result<AcceptLegalJson> = runCatching { 
        val _response = client.request { 
            url("/v2/users/me/profile/properties/legal")
            method = HttpMethod.Get
        }
        _response.body<AcceptLegalJson>()
    }
}
