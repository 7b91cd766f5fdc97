/*
 * Keeps an OpportunityDao privately; the class declares no members using it.
 */
package app.repository

import app.database.dao.OpportunityDao

class SessionRepository(private val dao: OpportunityDao) {



}
