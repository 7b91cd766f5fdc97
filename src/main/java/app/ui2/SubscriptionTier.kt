/*
 * Names the two subscription tiers, PLUS and PRO, carrying no data.
 */
package app.ui2

enum class SubscriptionTier { PLUS, PRO }
