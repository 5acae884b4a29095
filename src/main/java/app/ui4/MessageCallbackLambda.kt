/*
 * Binds a message to a callback, so invoking it passes that message.
 */
package app.ui4

private class MessageCallbackLambda(
    private val message: String,
    private val callback: (String) -> Unit
) : () -> Unit {

    override fun invoke() {
        callback(message)
    }
}
