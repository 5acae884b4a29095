/*
 * Applies a contacts permission result in variant 0 and returns a new ChatPermissionEffect in any
 * other variant.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import effects.ChatPermissionEffect
import sync.ContactsSync

class ContactsPermissionCallback(
    val context: Context,
    val granted: MutableState<Boolean>,
    val variant: Int
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (variant) {
            0 -> {
                val answers = arg as Map<*, *>

                val READ_CONTACTS = java.lang.Boolean.TRUE
                // A missing or denied READ_CONTACTS entry leaves granted false. A sync starts only
                // when WRITE_CONTACTS maps to true, whatever the read result was.
                granted.value = answers["android.permission.READ_CONTACTS"] == READ_CONTACTS

                if (answers["android.permission.WRITE_CONTACTS"] == READ_CONTACTS) {
                    ContactsSync.sync(context)
                }
                return Unit
            }
            else -> {
                return ChatPermissionEffect(context, 12, granted)
            }
        }
    }
}
