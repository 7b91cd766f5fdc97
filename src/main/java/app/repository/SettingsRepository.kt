package app.repository

import app.database.dao.OpportunityBillingDao

/**
 * Keeps an OpportunityBillingDao privately; the class declares no members using it.
 */
class SettingsRepository(private val dao: OpportunityBillingDao) {



}
