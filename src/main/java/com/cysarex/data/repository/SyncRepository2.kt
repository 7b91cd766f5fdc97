package com.cysarex.data.repository

import app.repository.UserRepository
import mapper.SyncMapper

/**
 * Holds remote, local and mapper sources; declares no members of its own.
 */
class SyncRepository2(
        private val remoteSource: repository.ServiceHolder,
        private val localSource: UserRepository,
        private val mapper: SyncMapper
    )
