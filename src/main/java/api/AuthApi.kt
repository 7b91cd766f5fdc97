package api

import com.cyrotia.network.dto.auth.AuthenticateJson
import com.cyrotia.network.dto.auth.EmailJson
import com.cyrotia.network.dto.auth.EmailPasswordJson
import com.cyrotia.network.dto.auth.RefreshTokenJson
import com.cyrotia.network.dto.auth.SocialDataJson
import com.cyrotia.network.dto.auth.UserJson

/**
 * Sign-in, social sign-in and refresh return AuthenticateJson; email registration returns UserJson
 * instead.
 */
public interface AuthApi {
    /**
     * Autenticación social.
     */
    public suspend fun authenticateWithSocial(body: SocialDataJson): Result<AuthenticateJson>

    /**
     * Autenticar un email y una contraseña.
     */
    public suspend fun authenticateWithEmail(body: EmailPasswordJson): Result<AuthenticateJson>

    /**
     * Registro social.
     */
    public suspend fun registerWithSocial(body: SocialDataJson): Result<AuthenticateJson>

    /**
     * Envía un email con el enlace para reset de contraseña
     */
    public suspend fun sendPasswordReset(body: EmailJson): Result<Unit>

    /**
     * Vincular cuenta social
     */
    public suspend fun linkSocialAccount(body: SocialDataJson): Result<Unit>

    /**
     * Actualiza el jwt con un refresh
     */
    public suspend fun refreshToken(body: RefreshTokenJson): Result<AuthenticateJson>

    /**
     * Registro por email y un password.
     */
    public suspend fun registerWithEmail(body: EmailPasswordJson): Result<UserJson>

    /**
     * Trigger de reenviar email de verificación
     */
    public suspend fun resendVerificationEmail(body: EmailJson): Result<Unit>
}
