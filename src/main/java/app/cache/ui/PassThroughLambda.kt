/*
 * Returns the value it receives without change, matching IdentityLambda.
 */
package app.cache.ui

object PassThroughLambda : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = value
}
