/*
 * Keeps a ProductDao privately; the class has no members or body.
 */
package app.repository

import app.database.dao.ProductDao

class UserRepository(
    private val dao: ProductDao,
)
