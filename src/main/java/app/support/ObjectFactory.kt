/*
 * A supplier that builds a new c0_2 on every call.
 */
package app.support

import jh.c0_2

internal object ObjectFactory : () -> c0_2 {
    override fun invoke(): c0_2 = c0_2()
}
