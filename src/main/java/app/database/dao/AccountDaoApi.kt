package app.database.dao

/**
 * Room DAO of the statements that remove an item's accounts (AccountDao2); its callers only hold it.
 */
interface AccountDaoApi
