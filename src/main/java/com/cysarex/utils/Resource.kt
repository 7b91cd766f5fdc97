package com.cysarex.utils

/** The request state, under its other name. */
typealias Resource<T> = Resource2<T>
