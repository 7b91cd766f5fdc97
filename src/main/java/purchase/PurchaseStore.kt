/*
 * Persists one pending purchase, its signature and a send retry counter in encrypted preferences.
 * Saving a purchase resets the counter to zero. Saving null, clear and running out of retries all
 * remove all three entries.
 */
package purchase

import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry

class PurchaseStore(private val preferences: EncryptedPreferences) {

    fun clear() {
        savePurchase(null)
    }

    fun loadPurchase(): PurchaseRecord? =
        if (preferences.containsAll(Entry.IN_APP_PURCHASE_DATA)
            && preferences.containsAll(Entry.IN_APP_DATA_SIGNATURE)) {
            PurchaseRecord(
                purchaseData = preferences.getString(Entry.IN_APP_PURCHASE_DATA),
                dataSignature = preferences.getString(Entry.IN_APP_DATA_SIGNATURE)
            )
        } else {
            null
        }

    fun incrementRetryCount() {
        val currentRetryCount =
            preferences.getInt(Entry.SEND_PURCHASE_RECEIPT_RETRY_COUNT, 0)

        // After a save the count goes from 0 to 5 over five calls; the sixth call finds 5 and
        // drops the purchase.
        if (currentRetryCount >= MAX_DATA_RETRIES) {
            clear()
        } else {
            preferences.putInt(
                preferenceEntry = Entry.SEND_PURCHASE_RECEIPT_RETRY_COUNT,
                value = currentRetryCount + 1
            )
        }
    }

    fun savePurchase(purchase: PurchaseRecord?) {
        if (purchase == null) {
            preferences.remove(Entry.IN_APP_PURCHASE_DATA)
            preferences.remove(Entry.IN_APP_DATA_SIGNATURE)
            preferences.remove(Entry.SEND_PURCHASE_RECEIPT_RETRY_COUNT)
        } else {
            preferences.putString(Entry.IN_APP_PURCHASE_DATA, purchase.purchaseData)
            preferences.putString(Entry.IN_APP_DATA_SIGNATURE, purchase.dataSignature)
            preferences.putInt(Entry.SEND_PURCHASE_RECEIPT_RETRY_COUNT, 0)
        }
    }

    companion object {
        private const val MAX_DATA_RETRIES = 5
    }
}
