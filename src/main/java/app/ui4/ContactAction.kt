/*
 * On invocation runs one of two contact actions for a user: code 0 shares the name and phone
 * number through shareContact, and any other code opens the system insert-contact screen prefilled
 * with them.
 */
package app.ui4

import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import com.dallevio.mellatix.data.User
import app.util.shareContact

class ContactAction(
    private val context: Context,
    private val user: User,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        if (action == 0) {
            shareContact(context, user.fullName, user.phoneNumber)
        } else {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context; a null phone
            // number is sent as an empty string, and the number is tagged as mobile.
            context.startActivity(
                Intent(ContactsContract.Intents.Insert.ACTION)
                    .setType(ContactsContract.RawContacts.CONTENT_TYPE)
                    .putExtra(ContactsContract.Intents.Insert.NAME, user.fullName)
                    .putExtra(ContactsContract.Intents.Insert.PHONE, user.phoneNumber.orEmpty())
                    .putExtra(
                        ContactsContract.Intents.Insert.PHONE_TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
                    )
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
