/*
 * Checks how CreditNavigator turns credit eligibility into a launch intent. The first test goes
 * through the server: the eligibility manager fetches and saves the mapped eligibility, and only
 * after that does resolveCreditIntent run, so those two calls keep that order. The second test
 * skips the server and hands routeCreditIntent built Credit values, one per combination of credit
 * line, boost and loans states, checking the target activity of each.
 */
package credit.navigation

import com.cysarex.SignedInApp
import com.cysarex.AppHost
import com.cysarex.data.repository.tracking.TrackingInfo
import com.teltaren.credit.boost.launcher.CrediBoostLauncherActivity
import com.teltaren.credit.boost.result.CreditBoostResultActivity
import com.teltaren.credit.eligible.simulation.SimulationEligibilityActivity
import com.teltaren.credit.line.manage.running.CLRunningActivity
import com.teltaren.credit.line.subscribe.context.CLContextActivity
import credit.Credit
import dashboard.CreditEligibilityManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Credit entry: the eligibility the server gives is saved, then the navigator opens the screen that fits it. */
@RunWith(RobolectricTestRunner::class)
class CreditNavigatorTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun eligibleUserIsOfferedTheChoiceOfProducts() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        val koin = GlobalContext.get()
        // runBlocking waits for the first emission, and getOrThrow fails the test on an error
        // result instead of letting the navigator run without saved eligibility.
        runBlocking { koin.get<CreditEligibilityManager>().fetchMappedEligibility().first().getOrThrow() }
        // A salaried user is eligible to all three products, so the simulation screen lets them choose.
        val intent = koin.get<CreditNavigator>().resolveCreditIntent(app, TrackingInfo(from = "test"))
        assertEquals(SimulationEligibilityActivity::class.java.name, intent.component!!.className)
    }

    @Test
    fun eachCreditStateOpensItsScreen() {
        val app = AppHost.start()
        val navigator = GlobalContext.get().get<CreditNavigator>()
        // Loans default to REJECT, so a call varies only the credit line and boost states unless
        // the third argument is given; every credit line carries the demand id.
        fun route(cl: Credit.State, cdp: Credit.State, loans: Credit.State = Credit.State.REJECT) = navigator.routeCreditIntent(
            app,
            Credit(
                Credit.CreditLine.createDefault().apply { status = cl; demandId = "demand-1" },
                Credit.CoupDePouce.createDefault().apply { status = cdp },
                Credit.Loans(loans, null)
            ),
            TrackingInfo(from = "test")
        )
        // An open credit line wins although the boost is eligible, and its screen gets the demand
        // id as one of its extras.
        val running = route(Credit.State.OPEN, Credit.State.ELIGIBLE)!!
        assertEquals(CLRunningActivity::class.java.name, running.component!!.className)
        assertTrue(running.extras!!.keySet().any { running.extras!!.get(it) == "demand-1" })
        // An eligible credit line with a refused boost leads to the subscription's context screen.
        assertEquals(CLContextActivity::class.java.name, route(Credit.State.ELIGIBLE, Credit.State.REJECT)!!.component!!.className)
        // A refused credit line with an eligible boost leads to the boost launcher.
        assertEquals(CrediBoostLauncherActivity::class.java.name, route(Credit.State.REJECT, Credit.State.ELIGIBLE)!!.component!!.className)
        // With all three refused, the boost result screen is shown.
        assertEquals(CreditBoostResultActivity::class.java.name, route(Credit.State.REJECT, Credit.State.REJECT)!!.component!!.className)
        // Only the loans: the simulation screen, which offers them.
        assertEquals(SimulationEligibilityActivity::class.java.name,
            route(Credit.State.REJECT, Credit.State.REJECT, Credit.State.ELIGIBLE)!!.component!!.className)
        // A boost being processed has no screen of its own: the caller falls back to the main screen.
        assertNull(route(Credit.State.REJECT, Credit.State.PROCESSING))
    }
}
