package com.teltaren.credit.boost.idcheck

import android.view.View
import android.widget.RadioButton
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.data.repository.FundingRepository
import com.teltaren.credit.boost.form.CreditFormViewModel
import com.teltaren.credit.boost.selectid.SelectIdActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The credit boost's ID check: its document row opens the choice of document, where a picked type shows its section. */
@RunWith(RobolectricTestRunner::class)
class IdCheckActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun documentRowOpensTheChoiceWherePickingThePassportShowsItsSection() {
        val app = SignedInApp.start()
        SignedInApp.connectBank()
        val form = CreditFormViewModel.FormUserData(firstName = "Jo", lastName = "Doe", birthDate = "1990-04-02", mail = SignedInApp.EMAIL)
        val funding = runBlocking { GlobalContext.get().get<FundingRepository>().createFunding(form.toFundingCreateData()).first().getOrThrow() }
        val check = SignedInApp.open(IdCheckActivity::class.java, IdCheckActivity.createIntent(app, funding.fundingId))
        val row = check.findViewById<View>(R.id.layout3)!!
        assertTrue(Screen.settle { row.isShown && row.isEnabled && row.height > 0 })
        row.performClick()

        val choice = SignedInApp.open(SelectIdActivity::class.java, shadowOf(check).nextStartedActivity)
        choice.findViewById<RadioButton>(R.id.secondOptionButton)!!.performClick()
        assertTrue(Screen.settle { choice.findViewById<View>(R.id.sectionThreeContainer)!!.isShown })
    }
}
