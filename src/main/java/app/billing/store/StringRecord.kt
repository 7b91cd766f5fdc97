/*
 * Wraps one string as a Realm object; with no primary key, duplicate values may coexist.
 */
package app.billing.store

import io.realm.RealmObject

open class StringRecord(value: String = ""): RealmObject(){
    private lateinit var value: String
    init {
        this.value = value
    }

    fun getValue() = value
    fun setValue(s: String){value = s}

}
