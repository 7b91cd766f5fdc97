/*
 * Keeps a map from item id to transfer token as a JSON string in encrypted preferences. The map is
 * cleared when the pincode state turns false. Each read decodes the stored string again, and each
 * change writes the whole map back.
 */
package com.cysarex.data.repository

import androidx.collection.ArrayMap
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.pincode.PincodeService
import app.util.ErrorReporter

class TransferTokenRepository(
    private val preferences: EncryptedPreferences,
    pincodeService: PincodeService,
) {

    init {
        // Ignores the current state and clears the tokens on every later false value
        pincodeService
            .getPincodeStateStream()
            .skip(1L)
            .filter { !it }
            .subscribe(
                { clearTokens() },
                { ErrorReporter.onError(it) },
            )
    }

    /**
     * Each access returns a new map, and edits reach storage only through saveTokens.
     */
    private val tokens: MutableMap<Long, String>
        get() {
            val json = preferences.getString(Entry.TRANSFER_TOKENS)
            val type = object : TypeToken<ArrayMap<Long, String>>() {}.type

            // A missing or empty stored string gives an empty map and is not parsed.
            return if (json.isNullOrEmpty()) {
                mutableMapOf()
            } else {
                Gson().fromJson(json, type)
            }
        }

    private fun saveTokens(items: Map<Long, String>?) {
        // A null map leaves the stored value unchanged, while an empty map stores an empty JSON
        // object.
        items ?: return
        val type = object : TypeToken<ArrayMap<Long, String>>() {}.type
        val json = Gson().toJson(items, type)

        preferences.putString(Entry.TRANSFER_TOKENS, json)
    }

    fun clearTokens() {
        saveTokens(emptyMap())
    }

    fun removeToken(id: Long) {
        val items = tokens
        items.remove(id)
        saveTokens(items)
    }

    fun findToken(id: Long): ItemIdJson? {
        val items = tokens
        return items[id]?.let { ItemIdJson(id, it) }
    }

    fun saveToken(model: ItemIdJson?) {
        // A model with a null id or a null token is ignored.
        if (model?.itemId == null || model.token == null) return
        val items = tokens
        items[model.itemId] = model.token
        saveTokens(items)
    }
}
