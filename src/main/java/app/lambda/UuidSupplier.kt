/*
 * Shared zero-argument suppliers: kind 0 returns a fresh random UUID string on every call, while
 * any other kind, including NONE and EMPTY, returns null.
 */
package app.lambda

import java.util.UUID
import kotlin.jvm.internal.Lambda

class UuidSupplier(val kind: Int) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? =
        when (kind) {
            0 -> UUID.randomUUID().toString()
            else -> null
        }

    companion object {
        @JvmField
        val RANDOM_ID = UuidSupplier(0)

        @JvmField
        val NONE = UuidSupplier(1)

        @JvmField
        val EMPTY = UuidSupplier(2)
    }
}
