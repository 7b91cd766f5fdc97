/*
 * Gender values with per-value boolean checks and a name lookup that maps any unmatched string to
 * UNKNOWN.
 */
package com.cysarex.data.entity

enum class Gender {
    UNKNOWN, MALE, FEMALE, OTHER;

    val isFemale: Boolean
        get() = this == FEMALE

    val isMale: Boolean
        get() = this == MALE

    val isOther: Boolean
        get() = this == OTHER

    companion object GenderLookup {
        /**
         * Exact, case-sensitive match on the constant name, so "male" gives UNKNOWN.
         */
        @JvmStatic
        fun fromName(name: String): Gender {
            Gender.entries.forEach {
                if (it.name == name) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}
