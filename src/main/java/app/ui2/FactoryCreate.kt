/*
 * Each invocation builds a fresh Factory from the stored id.
 */
package app.ui2

class FactoryCreate(private val id: Int) : () -> Any {
    override fun invoke(): Any {
        return Factory(id)
    }
}
