/*
 * Wraps a CurrencyDao as a private constructor property and declares no members.
 */
package app.repository

import app.database.dao.CurrencyDao

class DaoHolder(private val dao: CurrencyDao)
