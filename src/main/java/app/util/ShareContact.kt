package app.util

import android.content.Context
import android.content.Intent

/** Shares a person's name and number as text, through the share sheet. */
fun shareContact(context: Context, name: String?, phone: String?) {
    val text = listOfNotNull(name?.takeIf { it.isNotBlank() }, phone?.takeIf { it.isNotBlank() }).joinToString("\n")
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
