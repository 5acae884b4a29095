/*
 * Returns its argument unchanged; usable wherever a Function1<Any?, Any?> is required.
 */
package app.cache.ui

object IdentityLambda : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = value
}
