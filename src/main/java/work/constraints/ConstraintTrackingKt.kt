/*
 * Declares a log tag and two Boolean extension properties on a c_2 future of
 * androidx.work.c_2.a_2. Each property answers by calling o with a different a_2 value.
 */
package work.constraints

import androidx.work.impl.utils.futures.c_2
import logging.tagWithPrefix

val TAG: String = tagWithPrefix("ConstraintTrkngWrkr")

val c_2<androidx.work.c_2.a_2>.isMeteredNetwork: Boolean
    get() = hasMeteredState(this)

val c_2<androidx.work.c_2.a_2>.isConnectedNetwork: Boolean
    get() = hasConnectedState(this)

private fun hasMeteredState(future: c_2<androidx.work.c_2.a_2>): Boolean = future.o(androidx.work.c_2.a_2.a())

private fun hasConnectedState(future: c_2<androidx.work.c_2.a_2>): Boolean = future.o(androidx.work.c_2.a_2.c())
