package com.cysarex.data.entity

/**
 * Why the user hid an opportunity; sent by name as the staff note of the HIDDEN status.
 */
enum class OpportunityArchiveReason {
    OTHER_REASON
}
