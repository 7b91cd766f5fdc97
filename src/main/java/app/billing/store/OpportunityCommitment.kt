/*
 * Holds one opportunity commitment as a Realm object. The init block copies the constructor
 * arguments into private fields, and getters and setters expose them. OpportunityBilling reads the
 * four non-key values when it converts to its entity.
 */
package app.billing.store

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import kotlin.random.Random

/**
 * Every parameter has a default, giving a no-argument constructor; a new random id is drawn for
 * each instance unless one is passed.
 */
open class OpportunityCommitment(id: Long = Random.nextLong(),date:String = "",
                               type: String = "", nbOfDaysRemaining : String = "", isStillEngaged: Boolean? = null)
    : RealmObject(){

    @PrimaryKey
    private var id: Long = 0
    private lateinit var date: String
    private var type: String = ""
    private var nbOfDaysRemaining: String = ""
    /**
     * Nullable, with null as the default, so a commitment can leave engagement unset.
     */
    private var isStillEngaged: Boolean? = null

    init {

        this.id = id
        this.date = date
        this.type = type
        this.nbOfDaysRemaining = nbOfDaysRemaining
        this.isStillEngaged = isStillEngaged
    }

    fun getId() : Long {return id}
    fun setId(id: Long) {this.id = id}
    fun getDate() : String {return date}
    fun setDate(date: String) {this.date = date}
    fun getType() : String {return type}
    fun setType(type: String) {this.type = type}
    fun getNbOfDaysRemaining() : String {return nbOfDaysRemaining}
    fun setNbOfDaysRemaining(s: String) {this.nbOfDaysRemaining = s}
    fun isStillEngaged() : Boolean?  {return isStillEngaged}
    fun setStillEngaged(b: Boolean?) {this.isStillEngaged = b}
}
