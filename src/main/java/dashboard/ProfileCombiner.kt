/*
 * Builds a credit widget entity from the credit and the account flag, plus a flag telling whether
 * the selected environment is PROFESSIONAL.
 */
package dashboard

import app.environment.UserEnvironment
import app.environment.UserEnvironmentSwitch
import com.cysarex.data.entity.CreditDataWidget
import credit.Credit

class ProfileCombiner {
    fun create(hasAccount: Boolean, credit: Credit, plan: UserEnvironmentSwitch): CreditDataWidget {
        val isPlatform = plan.userEnvironment === UserEnvironment.PROFESSIONAL
        return CreditDataWidget(credit, hasAccount, isPlatform)
    }
}
