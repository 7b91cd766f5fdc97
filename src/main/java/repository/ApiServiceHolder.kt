/*
 * Keeps an ImageLoader in a private field and exposes no members.
 */
package repository

import api.ImageLoader

class ApiServiceHolder(
    private val service: ImageLoader
)
