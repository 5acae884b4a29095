/*
 * Callback that writes one boolean notification option: kind 0 sets "messages", 1 sets "groups",
 * and any other value sets "previews".
 */
package app.ui4

import com.dallevio.mellatix.MellatixApp

class NotificationToggle(
    private val app: MellatixApp,
    private val enabled: Boolean,
    private val kind: Int,
) : () -> Unit {
    fun applySetting() {
        when (kind) {
            0 -> app.notificationSettings.setOption("messages", enabled)
            1 -> app.notificationSettings.setOption("groups", enabled)
            else -> app.notificationSettings.setOption("previews", enabled)
        }
    }

    override fun invoke() {
        applySetting()
    }
}
