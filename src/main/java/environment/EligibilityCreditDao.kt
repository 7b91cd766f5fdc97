package environment

/**
 * Tells whether the user is eligible for the locked (premium) category details.
 * Written from its callers (app.analysis.CategoriesFragment, CategoriesAdapter).
 */
interface EligibilityCreditDao {
    fun isEligible(): Boolean
}
