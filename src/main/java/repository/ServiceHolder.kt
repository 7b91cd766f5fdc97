/*
 * Holds a SearchStore in a private property and exposes nothing else.
 */
package repository

import api.SearchStore

class ServiceHolder(
    private val service: SearchStore
)
