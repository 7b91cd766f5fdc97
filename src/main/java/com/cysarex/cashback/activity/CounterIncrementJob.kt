package com.cysarex.cashback.activity

import f0.c0_2

internal suspend fun incrementCounter(counter: c0_2) {
    // Reads the value, then writes it back one higher on each call.
    counter.Z(counter.v() + 1)
}
