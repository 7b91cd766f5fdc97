/*
 * Bundles a local device repository, a remote service holder and a response mapper, and defines no
 * behavior of its own.
 */
package com.cysarex.data.repository

import app.mapper.ResponseMapper
import app.repository.DeviceRepository
import repository.ApiServiceHolder

class CategoryTab(
    private val localSource: DeviceRepository,
    private val remoteSource: ApiServiceHolder,
    private val mapper: ResponseMapper,
)
