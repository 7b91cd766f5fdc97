/*
 * Holds a purchase's data string with its signature, stored together by PurchaseStore.
 */
package purchase

class PurchaseRecord(
    val purchaseData: String,
    val dataSignature: String
)
