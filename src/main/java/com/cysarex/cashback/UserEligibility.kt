package com.cysarex.cashback

import com.cysarex.data.entity.User

/**
 * Whether the user may take part in cashback and its sponsorship: the user has accepted the terms.
 * The sponsorship screens and the order confirmation read it from the current user.
 */
fun User.isEligibleForCashback(): Boolean = acceptedCGUDate != null
