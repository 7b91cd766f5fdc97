package com.cysarex.core.framework

/** Observer of a screen's one-time events: hands each event's path on once. */
typealias EventObserver = PathConsumingObserver
