/*
 * Casts the argument to a8.l_2 and returns its d0 value; any other argument, null included, makes
 * the cast throw.
 */
package app.room.connection

import kotlin.jvm.internal.Lambda

object EntryDestinationSelector : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(param0: Any?): Any? {
        val entry: a8.l_2 = param0 as a8.l_2
        return entry.d0
    }
}
