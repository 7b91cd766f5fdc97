package home

import app.prefs.premium.PremiumStatus
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry

/**
 * Decide si un saldo debe mostrarse o estar oculto.
 */
class BalanceVisibilityChecker(
    private val premiumAccountHelper: PremiumStatus,
    private val preferences: EncryptedPreferences
) {

    // ── Helpers de dominio ────────────────────────────────────────

    private fun isPremium(): Boolean = premiumAccountHelper.isPro

    /**
     * Defaults to false, so the Pro balance stays hidden until the user turns it on.
     */
    private fun isShowProBalance(): Boolean =
        preferences.getBoolean(Entry.SHOW_PRO_BALANCE, false)

    /** El usuario eligió ocultar todos los saldos globalmente. */
    fun isHideBalance(): Boolean =
        preferences.getBoolean(Entry.HIDE_BALANCE, false)

    /**
     * ¿Debe estar oculto el saldo de esta cuenta?
     *
     * Oculto si:
     *  - La cuenta está personalizada ([AccountWithBank.isCustomized])
     *  - Y no es premium
     *  - Y "Mostrar saldo Pro" está desactivado
     */
    fun isBalanceHidden(account: AccountWithBank): Boolean =
        account.isCustomized && !isPremium() && !isShowProBalance()

}
