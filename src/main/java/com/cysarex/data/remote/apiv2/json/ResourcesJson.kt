package com.cysarex.data.remote.apiv2.json

/**
 * A response whose payload is the list under the "resources" key.
 */
interface ResourcesJson<T> {
    val resources: List<T>?
}
