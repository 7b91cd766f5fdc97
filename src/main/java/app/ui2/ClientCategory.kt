/*
 * Defines a fixed set of two client categories: TELCO and INSURANCE.
 */
package app.ui2

enum class ClientCategory { TELCO, INSURANCE }
