/*
 * Builds a labelled action and hands it to actions, with the label and the index passed to
 * MessageCallbackLambda chosen by kind.
 */
package app.ui4

import kotlin.jvm.internal.Lambda

class OpenDetailsAction(
    private val actions: Function2<String, () -> kotlin.Unit, kotlin.Unit>,
    private val callback: (String) -> kotlin.Unit,
    private val action: String,
    private val kind: Int,
) : Lambda<kotlin.Unit>(0),
    Function0<kotlin.Unit> {
    fun perform() {
        // Kind 0 selects "Opening the details" with index 0. Every other kind selects "Adding
        // people" with index 2.
        when (kind) {
            0 ->
                this.actions(
                    "Opening the details",
                    MessageCallbackLambda(
                        callback,
                        action,
                        0,
                    ),
                )
            else ->
                this.actions(
                    "Adding people",
                    MessageCallbackLambda(
                        callback,
                        action,
                        2,
                    ),
                )
        }
    }

    override fun invoke() {
        perform()
    }
}
