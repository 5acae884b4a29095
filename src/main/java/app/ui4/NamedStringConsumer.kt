package app.ui4

/**
 * A single shared object, so every use refers to one instance.
 */
object NamedStringConsumer {

    // Accepts the value and does nothing with it.
    operator fun invoke(it: String) {
    }
}
