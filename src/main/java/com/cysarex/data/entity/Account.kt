package com.cysarex.data.entity

/** A bank account, under its other name. */
typealias Account = Account2
