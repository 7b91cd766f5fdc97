/*
 * Carries the single required string resultId to and from a Bundle under the key "resultId".
 * fromBundle throws IllegalArgumentException when the key is absent or its value is null, so a
 * missing argument fails as soon as it is read.
 */
package com.cysarex.cashback.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/** Navigation arguments of [CreatePincodeFragment]: the fragment-result key it answers under. */
data class CreatePincodeFragmentArgs(val resultId: String) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("resultId", resultId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreatePincodeFragmentArgs {
            // The class loader is set before any read, so the bundle can be unparcelled with this
            // app's classes.
            bundle.classLoader = CreatePincodeFragmentArgs::class.java.classLoader
            require(bundle.containsKey("resultId")) { "Required argument \"resultId\" is missing and does not have an android:defaultValue" }
            val resultId = requireNotNull(bundle.getString("resultId")) { "Argument \"resultId\" is marked as non-null but was passed a null value." }
            return CreatePincodeFragmentArgs(resultId)
        }
    }
}
