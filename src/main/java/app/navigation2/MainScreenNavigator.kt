/*
 * Contract for building intents that open the main screen, either as a plain entry or aimed at a
 * named destination such as home, purchases or analysis.
 */
package app.navigation2

import android.content.Context
import android.content.Intent

interface MainScreenNavigator {
    fun mainIntent(context: Context): Intent
    fun defaultMainIntent(context: Context): Intent
    fun homeScreenIntent(context: Context): Intent
    fun opportunityStoreIntent(context: Context): Intent
    fun purchasesScreenIntent(context: Context): Intent
    fun analysisScreenIntent(context: Context): Intent
    fun purchasesTabIntent(context: Context): Intent

}
