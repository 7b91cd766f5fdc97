/*
 * Wraps an exception whose message joins its message and cause.
 */
package com.cysarex.utils

class BkHttpException(exception: Throwable) : RuntimeException(
    "${exception.message} - ${exception.cause}",
    exception
)
