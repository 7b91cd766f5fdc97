package com.cysarex.data.entity

/** How a bank signs the user in (its own credentials form or a web view), under this package. */
typealias AuthenticationType = com.cysarex.data.bank.AuthenticationType
