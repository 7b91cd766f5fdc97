/*
 * Wraps an AccountDaoApi privately; the class declares no methods of its own.
 */
package app.repository

import app.database.dao.AccountDaoApi

class ConfigRepository(private val dao: AccountDaoApi)
