/*
 * Names two sync frequency choices: DEFAULT or DAILY.
 */
package com.cysarex.data.entity

enum class SyncFrequency {
    DEFAULT,
    DAILY
}
