/*
 * Hands back any value unchanged, null included; the shared INSTANCE is built with arity 1 to
 * match invoke.
 */
package app.cache.ui

import kotlin.jvm.internal.Lambda

// Returns its argument unchanged.
class IdentityFunction(arity: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return value
    }

    companion object {
        @JvmField
        val INSTANCE = IdentityFunction(1)
    }
}
